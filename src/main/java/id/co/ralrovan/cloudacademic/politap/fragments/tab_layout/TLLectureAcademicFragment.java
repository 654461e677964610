/*
 * Builds a four-tab screen for one subject taught to one student group. newInstance packs the
 * group, subject, curriculum, credit count and period into the arguments. setTitleAndFragment
 * unpacks them, giving group and period to the first two tabs and subject and curriculum to the
 * last two.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.fragments.SubjectSylabusFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentPresenceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.SubjectRPSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.TeachingFragment;

import java.util.ArrayList;

public class TLLectureAcademicFragment extends BaseTabLayoutFragment {

    public static TLLectureAcademicFragment newInstance(String studentGroupId, String subjectId, String curriculumId, int subjectSks, String subjectSemester) {
        TLLectureAcademicFragment fragment = new TLLectureAcademicFragment();
        Bundle args = new Bundle();
        args.putString(SG_ID, studentGroupId);
        args.putString(S_ID, subjectId);
        args.putString(C_ID, curriculumId);
        // sks and periodId are literal keys rather than constants. subjectSemester is stored under
        // periodId and read back as the period for the first two tabs.
        args.putInt("sks", subjectSks);
        args.putString("periodId", subjectSemester);
        fragment.setArguments(args);
        return fragment;
    }


    public final static String SG_ID = "studentGroupId";
    public final static String S_ID = "subjectId";
    public final static String C_ID = "curriculumId";

    @Override
    protected void setTitleAndFragment() {
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_lecture_academic_sap));
            add(getString(R.string.tab_lecture_academic_presence));
            add(getString(R.string.tab_lecture_academic_sylabus));
            add(getString(R.string.tab_lecture_academic_material));
        }};
        tabFragments = new ArrayList<Fragment>() {{

            // getArguments() is used without a null check, so this fragment must be created
            // through newInstance, or the initializer throws NullPointerException.
            String studentGroupId = getArguments().getString(SG_ID);
            String subjectId = getArguments().getString(S_ID);
            String curriculumId = getArguments().getString(C_ID);
            String periodId = getArguments().getString("periodId");

            // getInt returns 0 if sks was never stored.
            add(TeachingFragment.newInstance(studentGroupId, getArguments().getInt("sks"),periodId));
            add(StudentPresenceFragment.newInstance(studentGroupId,periodId));
            add(SubjectSylabusFragment.newInstance(subjectId, curriculumId));
            add(SubjectRPSFragment.newInstance(subjectId, curriculumId));

        }};
    }

}
