/*
 * Decides from vertical scroll deltas when to call onHide and onShow; controlsVisible remembers
 * which was called last, so each fires once per change.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.listeners;

import android.support.v7.widget.RecyclerView;

/**
 * Tells when controls over a list (e.g. a floating button) should hide, while the list is
 * scrolled down by more than a few pixels, and show again, when it is scrolled back up or reaches
 * its top.
 */
public abstract class HidingScrollListener2 extends RecyclerView.OnScrollListener {

    private static final int HIDE_THRESHOLD = 20;

    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!recyclerView.canScrollVertically(-1)) {
            // at the top of the list the controls are always shown
            if (!controlsVisible) {
                onShow();
                controlsVisible = true;
            }
            scrolledDistance = 0;
            return;
        }
        // The threshold is checked before this event's dy is added, so the switch happens on the
        // event after the sum passes 20. For example, three downward steps of 8 reach 24, and the
        // fourth event hides the controls.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement toward a change counts: scrolling down while the controls are shown, or up
        // while they are hidden.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
