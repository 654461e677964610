/*
 * Serves a pager's pages from two lists that are given at construction and read on every call:
 * position n shows fragments[n], with titles[n] as its tab title.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a tab layout: the fragment and the title at the same index of the two lists. A new
 * adapter always asks for the given fragments, so a pager rebuilt for another period shows the
 * new ones.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> titles;
    private final List<Fragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as no pages, so the pager never asks getItem for one.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If the title list is shorter than the fragment list, the later tabs get a null title.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
