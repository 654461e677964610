/*
 * Builds a seven-tab academic record screen for one student, identified by the nim string given to
 * newInstance. newInstance stores nim in the arguments Bundle. setTitleAndFragment later reads it
 * back and passes the same value to every child fragment, keeping the title list and the fragment
 * list in matching order.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.fragments.chart.StudentGraphicFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.GradeAndPresenceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KHSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KRSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.RepeatSubjectFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.SemesterStatusFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.TranscriptFragment;

import java.util.ArrayList;

public class TLAcademicCollegiateFragment extends BaseTabLayoutFragment {

    /**
     * Using this factory instead of the constructor puts nim into the arguments, so nim survives
     * when the framework recreates the fragment.
     */
    public static TLAcademicCollegiateFragment newInstance(String nim) {
        TLAcademicCollegiateFragment f = new TLAcademicCollegiateFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        f.setArguments(args);
        return f;
    }
    public TLAcademicCollegiateFragment() {
    }
    private static final String NIM = "nim";

    @Override
    protected void setTitleAndFragment() {
        // Double-brace initialisation creates an anonymous ArrayList subclass whose initializer
        // runs inside this fragment, so getString resolves against the fragment's resources.
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_graphic));
            add(getString(R.string.tab_krs));
            add(getString(R.string.tab_khs));
            add(getString(R.string.tab_transkrip));
            add(getString(R.string.tab_student_grades));
            add(getString(R.string.tab_academic_status));
            add(getString(R.string.tab_repeat_subject));
        }};
        tabFragments = new ArrayList<Fragment>() {{
            // Without arguments nim stays null, and every child is created with a null nim.
            String nim = null;
            if (getArguments() != null) {
                nim = getArguments().getString(NIM);
            }

            add(StudentGraphicFragment.newInstance(nim));
            add(KRSFragment.newInstance(nim));
            add(KHSFragment.newInstance(nim));
            add(TranscriptFragment.newInstance(nim));
            add(GradeAndPresenceFragment.newInstance(nim));
            add(SemesterStatusFragment.newInstance(nim));
            add(RepeatSubjectFragment.newInstance(nim));
        }};
    }
}
