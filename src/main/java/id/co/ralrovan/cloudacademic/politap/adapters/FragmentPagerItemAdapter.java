/*
 * Serves ViewPager pages from a FragmentPagerItems list and keeps a weak handle on each attached
 * fragment. getItem builds a fragment from the page's FragmentPagerItem. instantiateItem records
 * the fragment the base class returns under its position, and destroyItem drops that entry, so
 * getPage can hand back a live page without keeping it in memory.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;
    /**
     * Keyed by page position; the weak references let a fragment be collected even while its entry
     * remains.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> holder;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
        this.holder = new SparseArrayCompat<>(pages.size());
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(final int position) {
        final FragmentPagerItem item = getPagerItem(position);
        return item.instantiate(pages.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment it already finds in the FragmentManager instead of
        // calling getItem, so recording here also covers pages it did not newly create.
        final Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            holder.put(position, new WeakReference<>((Fragment) obj));
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        holder.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final FragmentPagerItem item = getPagerItem(position);
        return item.getTitle();
    }

    @Override
    public float getPageWidth(final int position) {
        return super.getPageWidth(position);
    }

    /**
     * Returns null for a position that was never instantiated, was already destroyed, or whose
     * fragment has been collected.
     */
    public Fragment getPage(int position) {
        final WeakReference<Fragment> weakRef = holder.get(position);
        return (weakRef != null) ? weakRef.get() : null;
    }

    protected FragmentPagerItem getPagerItem(final int position) {
        return pages.get(position);
    }
}
