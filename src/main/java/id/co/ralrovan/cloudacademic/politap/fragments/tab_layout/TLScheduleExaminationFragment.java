/*
 * Shows two examination schedule tabs for a student, each given the nim that newInstance stored in
 * the arguments.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ScheduleExaminationOthersFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ScheduleExaminationUTSUASFragment;

import java.util.ArrayList;

public class TLScheduleExaminationFragment extends BaseTabLayoutFragment {

    /**
     * No constructor is declared, so the implicit public no-argument one lets the framework
     * recreate this fragment, and the arguments set here are restored with it.
     */
    public static TLScheduleExaminationFragment newInstance(String nim) {
        TLScheduleExaminationFragment f = new TLScheduleExaminationFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        f.setArguments(args);
        return f;
    }

    private static final String NIM = "nim";

    @Override
    protected void setTitleAndFragment() {
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_schedule_exam1));
            add(getString(R.string.tab_schedule_exam2));
        }};
        // Without arguments both tabs receive a null nim, and final lets the anonymous initializer
        // capture it.
        final String nim = getArguments() != null ? getArguments().getString(NIM, null) : null;
        tabFragments = new ArrayList<Fragment>() {{
            add(ScheduleExaminationUTSUASFragment.newInstance(nim));
            add(ScheduleExaminationOthersFragment.newInstance(nim));
        }};
    }


}
