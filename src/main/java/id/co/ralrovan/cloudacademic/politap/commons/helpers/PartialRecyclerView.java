/*
 * Drives page-by-page loading of a RecyclerView from its scroll events. The caller reports each
 * server answer through setNextPage. The listener added in the constructor runs onScroll, which
 * compares the known next page with current_page and checks the layout manager before calling
 * loadMore. loadMore is called here only for pages after the first.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Paging of a RecyclerView: when the list is scrolled to its last item and the server's answer
 * named a next page (setNextPage), loadMore is called once with that page, which then becomes the
 * current page. A next page of 0, or one not after the current page, ends the paging until
 * reset().
 */
public abstract class PartialRecyclerView {

    /** The page a load asks for first. */
    public static final int FIRST_PAGE = 1;

    private final RecyclerView.LayoutManager layoutManager;
    private volatile int current_page = FIRST_PAGE;
    private volatile int nextPage = 0;

    public PartialRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onScroll();
            }
        });
    }

    /**
     * Asks for the next page if the last item is shown and a next page is known.
     */
    public void onScroll() {
        // Read once so that the test and the load use the same value even if setNextPage runs in
        // between. With current 1 and next 2, page 2 loads; later scrolls do nothing until a next
        // page above 2 arrives.
        int next = nextPage;
        if (next > current_page && isLastItemVisible()) {
            current_page = next;
            loadMore(true, next);
        }
    }

    private boolean isLastItemVisible() {
        int visibleCount = layoutManager.getChildCount();
        int totalCount = layoutManager.getItemCount();
        if (visibleCount == 0) {
            // nothing laid out yet (or an empty list): nothing to page after
            return false;
        }
        // Takes the highest adapter position among the attached children rather than assuming the
        // last child is the last row; with 20 items and children at positions 12 to 19, this
        // returns true.
        int lastVisible = -1;
        for (int i = 0; i < visibleCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child != null) {
                lastVisible = Math.max(lastVisible, layoutManager.getPosition(child));
            }
        }
        return lastVisible >= totalCount - 1;
    }

    /**
     * The page the server named as the next one; 0 when there is none. May be called from the
     * request's background thread.
     */
    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Back to the first page, with no next page known.
     */
    public void reset() {
        current_page = FIRST_PAGE;
        nextPage = 0;
    }

    public int getCurrent_page() {
        return current_page;
    }

    /**
     * Loads current_page; isLoading is true while that page is asked for.
     */
    public abstract void loadMore(boolean isLoading, int current_page);
}
