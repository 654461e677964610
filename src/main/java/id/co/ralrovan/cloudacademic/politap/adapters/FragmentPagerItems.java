/*
 * Collects the titled fragment pages that FragmentPagerItemAdapter shows, through a chained
 * builder. with(context) starts a Creator, and each add wraps its arguments in a FragmentPagerItem
 * and passes it to the collection's add. create then returns the collection.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Creator with(final Context context) {
        return new Creator(context);
    }

    /**
     * Creator owns one collection from construction. create returns that same instance each time,
     * so adds made after create still change it.
     */
    public static class Creator {

        private final FragmentPagerItems items;

        public Creator(final Context context) {
            items = new FragmentPagerItems(context);
        }

        /**
         * Resource titles are resolved to strings at once through the collection's context, so
         * each item stores the text and not the id.
         */
        public Creator add(@StringRes int titleResId, Class<? extends Fragment> clazz) {
            return add(FragmentPagerItem.of(items.getContext().getString(titleResId), clazz));
        }

        public Creator add(@StringRes int titleResId, Class<? extends Fragment> clazz, Bundle args) {
            return add(FragmentPagerItem.of(items.getContext().getString(titleResId), clazz, args));
        }

        public Creator add(@StringRes int titleResId, float width, Class<? extends Fragment> clazz) {
            return add(FragmentPagerItem.of(items.getContext().getString(titleResId), width, clazz));
        }

        public Creator add(@StringRes int titleResId, float width, Class<? extends Fragment> clazz, Bundle args) {
            return add(FragmentPagerItem.of(items.getContext().getString(titleResId), width, clazz, args));
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz) {
            return add(FragmentPagerItem.of(title, clazz));
        }

        public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
            return add(FragmentPagerItem.of(title, clazz, args));
        }

        public Creator add(FragmentPagerItem item) {
            items.add(item);
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}
