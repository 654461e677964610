/*
 * Shows three consultation tabs for a lecturer, each a StudentConsultationFragment that differs
 * only by its path string, all filtered by one period id. On the first build the period is the
 * first id from the MenuPeriode singleton. Later, onDataPass keeps the part of a passed value
 * before the first hyphen and rebuilds the pager through dataPeriod. onResume reports this
 * fragment's simple class name to the host activity.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.content.Context;
import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.ViewPagerAdapter;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.Data;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture.StudentConsultationFragment;
import id.co.ralrovan.cloudacademic.politap.interfaces.IFragmentActiveListener;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;

import java.util.ArrayList;

public class TLLectureConsultationFragment extends BaseTabLayoutFragment implements Data {
    private String FRAGMENT_NAME = TLLectureConsultationFragment.class.getSimpleName();

    /**
     * Null until a period is passed in or taken from MenuPeriode. Once it is set, later calls to
     * setTitleAndFragment go through dataPeriod with it.
     */
    String periodId;
    IFragmentActiveListener mFragmentActiveListener;

    public TLLectureConsultationFragment() {
    }

    @Override
    protected void setTitleAndFragment() {
        if (periodId == null) {
            // get(0) needs the MenuPeriode id list to be non-empty, because an empty list throws
            // IndexOutOfBoundsException.
            periodId = MenuPeriode.getInstance().getArraylistID().get(0);
            tabTitles = new ArrayList<String>() {{
                add(getString(R.string.tab_consultation_anak_wali));
                add(getString(R.string.tab_consultation_bimbingan));
                add(getString(R.string.tab_consultation_mhs_kuliah));
            }};
            tabFragments = new ArrayList<Fragment>() {{

                add(StudentConsultationFragment.newInstance("student/guardianship", periodId));
                add(StudentConsultationFragment.newInstance("student/project", periodId));
                add(StudentConsultationFragment.newInstance("student/study", periodId));

            }};
        } else {
            dataPeriod(periodId);
        }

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

    public void dataPeriod(String data) {
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_consultation_anak_wali));
            add(getString(R.string.tab_consultation_bimbingan));
            add(getString(R.string.tab_consultation_mhs_kuliah));
        }};
        tabFragments = new ArrayList<Fragment>() {{

            add(StudentConsultationFragment.newInstance("student/guardianship", data));
            add(StudentConsultationFragment.newInstance("student/project", data));
            add(StudentConsultationFragment.newInstance("student/study", data));

        }};
        // Installing a new adapter replaces all current pages, so the tabs are rebuilt for the new
        // period.
        viewPager.setAdapter(new ViewPagerAdapter(activity.getSupportFragmentManager(), tabTitles, tabFragments));
    }

    @Override
    public void onDataPass(String data) {
        // For example, "P1-Odd" splits to P1, and a value without a hyphen is used whole.
        periodId = data.split("-")[0];
        dataPeriod(periodId);
    }
}
