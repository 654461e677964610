/*
 * Keeps the context from construction for subclasses that make page titles and fragments; pages
 * stay in the order they were added.
 */
package id.co.ralrovan.cloudacademic.politap.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Ordered list of pager pages that keeps the context their titles and fragments are made with.
 */
public abstract class PagerItems<T> extends ArrayList<T> {

    private final Context context;

    protected PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
