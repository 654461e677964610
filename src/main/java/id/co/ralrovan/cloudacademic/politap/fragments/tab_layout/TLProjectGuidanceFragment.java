/*
 * Shows two tabs for a student's project, an info page followed by a guidance list, both created
 * with the nim that newInstance stored.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.fragments.ProjectInfoFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentProjectGuidanceFragment;

import java.util.ArrayList;

public class TLProjectGuidanceFragment extends BaseTabLayoutFragment {

    public TLProjectGuidanceFragment() {
    }

    public static TLProjectGuidanceFragment newInstance(String nim) {
        TLProjectGuidanceFragment fragment = new TLProjectGuidanceFragment();
        Bundle args = new Bundle();
        args.putString(NIM, nim);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String NIM = "nim";


    @Override
    protected void setTitleAndFragment() {
        // Titles and fragments are added in the same order, so each title labels the fragment at
        // its index.
        tabTitles = new ArrayList<String>() {{

            add(getString(R.string.tab_thesis_guidance_info));
            add(getString(R.string.tab_thesis_guidance));
        }};
        tabFragments = new ArrayList<Fragment>() {{
            // getArguments() is read without a null check, so the fragment must come from
            // newInstance, or building the list throws NullPointerException.
            String nim = getArguments().getString(NIM);

            add(ProjectInfoFragment.newInstance(nim));
            add(StudentProjectGuidanceFragment.newInstance(nim));
        }};


    }

}
