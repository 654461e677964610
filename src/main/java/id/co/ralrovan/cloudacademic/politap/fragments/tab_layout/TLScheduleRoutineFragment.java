/*
 * Shows a student's routine schedule in a day tab and a week tab, both built from the nim in the
 * arguments and a period id. The first build takes the period from the MenuPeriode singleton.
 * Later, onDataPass trims a passed value to the text before the first hyphen and rebuilds the
 * pager through dataPeriod. onResume reports the simple class name to the host activity.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.ViewPagerAdapter;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.Data;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ScheduleRoutineDayFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ScheduleRoutineWeekFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;

import java.util.ArrayList;

public class TLScheduleRoutineFragment extends BaseTabLayoutFragment implements Data {
    IFragmentActiveListener mFragmentActiveListener;
    private String FRAGMENT_NAME = TLScheduleRoutineFragment.class.getSimpleName();

    /**
     * Shared by setTitleAndFragment and onDataPass, and overwritten by the first MenuPeriode id
     * whenever setTitleAndFragment runs with a non-empty list.
     */
    String periodId;
    public static TLScheduleRoutineFragment newInstance(String nim) {
        TLScheduleRoutineFragment f = new TLScheduleRoutineFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        f.setArguments(args);
        return f;
    }
    private static final String NIM = "nim";

    @Override
    protected void setTitleAndFragment() {

        // The size check avoids calling get(0) on an empty list. In that case periodId keeps its
        // current value, which is null on the first build.
        if (MenuPeriode.getInstance().getArraylistID().size() > 0) {
            periodId = MenuPeriode.getInstance().getArraylistID().get(0);
        }
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_schedule_day));
            add(getString(R.string.tab_schedule_week));
        }};

        final String nim = getArguments() != null ? getArguments().getString(NIM, null) : null;
        tabFragments = new ArrayList<Fragment>() {{
            add(ScheduleRoutineDayFragment.newInstance(nim,periodId));
            add(ScheduleRoutineWeekFragment.newInstance(nim,periodId));
        }};
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be a MainActivity, otherwise this cast throws ClassCastException.
        mFragmentActiveListener = (MainActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        mFragmentActiveListener.onFragmentActive(FRAGMENT_NAME);
    }

    /**
     * The parameter shadows the field, so the anonymous initializer captures the argument and the
     * field stays unchanged.
     */
    public void dataPeriod(String periodId){
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_schedule_day));
            add(getString(R.string.tab_schedule_week));
        }};

        final String nim = getArguments() != null ? getArguments().getString(NIM, null) : null;
        tabFragments = new ArrayList<Fragment>() {{
            add(ScheduleRoutineDayFragment.newInstance(nim,periodId));
            add(ScheduleRoutineWeekFragment.newInstance(nim,periodId));
        }};
        // A fresh adapter replaces the current pages with ones built for the new period.
        viewPager.setAdapter(new ViewPagerAdapter(activity.getSupportFragmentManager(), tabTitles, tabFragments));
    }

    @Override
    public void onDataPass(String data) {
        String[] split = data.split("-");
        periodId = split[0];
        System.out.println("######## "+periodId);
        dataPeriod(periodId);
    }
}
