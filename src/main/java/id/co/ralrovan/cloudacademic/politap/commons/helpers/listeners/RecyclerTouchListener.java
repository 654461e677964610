/*
 * Detects taps and long presses on a RecyclerView's rows with a GestureDetector fed from
 * onInterceptTouchEvent. It then maps the touch point to a row view and its adapter position
 * before calling the listener.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import id.co.ralrovan.cloudacademic.politap.commons.interfaces.RecyclerViewClickListener;

/**
 * Turns taps and long presses on the rows of a RecyclerView into onClick and onLongClick of the
 * given listener, with the row view and its adapter position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final RecyclerViewClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes onTouchEvent report the finger-up of a tap. A long press
                // does not end in this call, so it never also counts as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    // NO_POSITION comes back for a row that is being removed or whose position
                    // awaits the next layout, so nothing is reported for it.
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onLongClick(child, position);
                    }
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // every event goes to the detector, so it sees the press a long press starts from
        boolean tapped = gestureDetector.onTouchEvent(e);
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (tapped && child != null && clickListener != null) {
            int position = rv.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClick(child, position);
            }
        }
        // Returning false never takes over the gesture, so the rows and the list's own scrolling
        // still get every event, and onTouchEvent below is not called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
