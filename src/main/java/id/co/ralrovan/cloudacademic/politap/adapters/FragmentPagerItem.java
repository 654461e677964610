/*
 * Describes one pager page and builds its fragment when asked. The factory methods default the
 * width to 1 and the arguments to an empty Bundle. instantiate copies the arguments, so each new
 * fragment gets its own bundle with its position added under a fixed key, and getPosition reads
 * that key back from inside the fragment.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One page of a FragmentPagerItems list: its title, width, fragment class and arguments. The page
 * fragment gets its position in its arguments, read back with getPosition.
 */
public class FragmentPagerItem {

    /**
     * Prefixed with the class name to keep it apart from keys that callers put in args.
     */
    private static final String KEY_POSITION = "FragmentPagerItem:Position";

    private final CharSequence title;
    private final float width;
    private final String className;
    private final Bundle args;

    protected FragmentPagerItem(CharSequence title, float width, String className, Bundle args) {
        this.title = title;
        this.width = width;
        this.className = className;
        this.args = args;
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz) {
        return of(title, 1f, clazz);
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
        return of(title, 1f, clazz, args);
    }

    public static FragmentPagerItem of(CharSequence title, float width, Class<? extends Fragment> clazz) {
        return of(title, width, clazz, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, float width, Class<? extends Fragment> clazz, Bundle args) {
        return new FragmentPagerItem(title, width, clazz.getName(), args);
    }

    /**
     * The pager position stored in a page fragment's arguments; 0 without arguments.
     */
    public static int getPosition(Bundle args) {
        // Bundle.getInt also gives 0 when the key is absent, so a fragment built some other way
        // reads as position 0.
        return (args != null) ? args.getInt(KEY_POSITION) : 0;
    }

    public CharSequence getTitle() {
        return title;
    }

    /**
     * A new fragment of the page's class, with a copy of the page's arguments plus its position.
     */
    public Fragment instantiate(Context context, int position) {
        // The copy keeps the stored args free of the position key. Building the same item for two
        // positions never shares one bundle.
        Bundle bundle = (args != null) ? new Bundle(args) : new Bundle();
        bundle.putInt(KEY_POSITION, position);
        return Fragment.instantiate(context, className, bundle);
    }
}
