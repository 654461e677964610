/*
 * Shows the academic schedule as a single tab; the class reads no arguments, and the child is
 * created directly with its no-argument constructor.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ScheduleAcademicFragment;

import java.util.ArrayList;

public class TLScheduleAcademicFragment extends BaseTabLayoutFragment {
    @Override
    protected void setTitleAndFragment() {
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_schedule_academic));
        }};
        tabFragments = new ArrayList<Fragment>() {{
            add(new ScheduleAcademicFragment());

        }};
    }


}
