package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.support.v4.app.Fragment;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.TodoFragment;

import java.util.ArrayList;

/**
 * Personal to-do tabs. Each tab uses the same fragment with a different endpoint path.
 */
public class TLSchedulePersonalFragment extends BaseTabLayoutFragment {

    @Override
    protected void setTitleAndFragment() {
        tabTitles = new ArrayList<String>() {{
            add(getString(R.string.tab_schedule_new));
            add(getString(R.string.tab_schedule_old));
        }};
        tabFragments = new ArrayList<Fragment>() {{
            // The endpoint string decides which list loads, so it must stay in the same order as
            // the titles.
            add(TodoFragment.newInstance("todo/latest"));
            add(TodoFragment.newInstance("todo/oldest"));

        }};
    }

}
