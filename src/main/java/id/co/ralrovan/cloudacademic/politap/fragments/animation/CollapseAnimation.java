/*
 * Builds a translate animation that starts itself on the given layout as soon as it is
 * constructed. Before starting, it zeroes the layout's left and right margins and requests a new
 * layout pass, so the view begins from the parent's edge. It runs for 400 ms with
 * accelerate-decelerate easing and does not keep its end transform. Its listener callbacks are
 * empty, so the zeroed margins are the state the layout is left in.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class CollapseAnimation extends TranslateAnimation implements Animation.AnimationListener {

    int panelWidth;
    private LinearLayout mainLayout;

    public CollapseAnimation(LinearLayout layout, int newWidth, int fromXType, float fromXValue, int toXType, float toXValue,
                             int fromYType, float fromYValue, int toYType,
                             float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue, toYType, toYValue);

        mainLayout = layout;
        panelWidth = newWidth;
        setDuration(400);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationListener(this);
        // The cast requires the layout's parent to be a RelativeLayout; any other parent's params
        // throw ClassCastException here, during construction.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        params.rightMargin = 0;
        params.leftMargin = 0;
        mainLayout.setLayoutParams(params);
        mainLayout.requestLayout();
        // Starting inside the constructor means creating the object is enough to run it; callers
        // need no extra start call.
        mainLayout.startAnimation(this);

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
