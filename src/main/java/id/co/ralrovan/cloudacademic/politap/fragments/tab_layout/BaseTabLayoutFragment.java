/*
 * Builds a tab container. When the view is created, it picks a tab strip and lets the subclass
 * fill the title and fragment lists. It then binds a ViewPagerAdapter over those lists to the
 * pager and the strip.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.tab_layout;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.adapters.ViewPagerAdapter;
import id.co.ralrovan.cloudacademic.politap.controllers.AuthController;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the TL* tab containers: the subclass fills tabTitles and tabFragments in
 * setTitleAndFragment(), and this class shows them as tabs over a ViewPager. The host's own tab
 * strip (id tabLayout, as in MainActivity, which shows it for these fragments) is used when the
 * host has one; otherwise the strip of this fragment's layout.
 */
public abstract class BaseTabLayoutFragment extends Fragment {
    protected AuthController activity;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    /**
     * Filled by the subclass in setTitleAndFragment and read only in onCreateView, when the
     * adapter is built.
     */
    protected List<String> tabTitles = new ArrayList<>();
    protected List<Fragment> tabFragments = new ArrayList<>();

    /**
     * The host must be an AuthController; any other activity fails here with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AuthController) context;
    }

    /**
     * The pager exists before setTitleAndFragment runs, so a subclass may set its adapter there;
     * the adapter built from the two lists then replaces it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_base_tab_layout, container, false);
        TabLayout ownTabLayout = (TabLayout) v.findViewById(R.id.tlBaseTab);
        // The lookup searches the host activity's views; a missing id gives null, which fails the
        // instanceof test and so falls back to the fragment's own strip.
        View hostTabLayout = activity.findViewById(R.id.tabLayout);
        if (hostTabLayout instanceof TabLayout) {
            // The fragment's own strip is hidden so only one tab row shows.
            ownTabLayout.setVisibility(View.GONE);
            tabLayout = (TabLayout) hostTabLayout;
        } else {
            tabLayout = ownTabLayout;
        }
        viewPager = (ViewPager) v.findViewById(R.id.vpBaseTab);

        setTitleAndFragment();
        // The child fragment manager makes the tab pages children of this fragment, so they follow
        // its lifecycle.
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments));
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps the selected
        // tab in step with swiping.
        tabLayout.setupWithViewPager(viewPager);
        return v;
    }

    protected abstract void setTitleAndFragment();
}
