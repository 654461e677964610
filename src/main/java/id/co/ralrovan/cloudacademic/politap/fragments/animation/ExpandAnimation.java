/*
 * Builds a translate animation that starts itself on the given layout when constructed and moves
 * the layout for real only once the animation ends. It runs for 400 ms with accelerate-decelerate
 * easing and does not keep its end transform. Because of that, onAnimationEnd copies the end
 * position into the layout's left margin, taking it from the width given to the constructor. The
 * layout's parent must be a RelativeLayout, since the end handler casts its params.
 */
package id.co.ralrovan.cloudacademic.politap.fragments.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ExpandAnimation extends TranslateAnimation implements
        Animation.AnimationListener {

    int panelWidth;

    /**
     * Its layout params are read when the animation ends, so it must still sit inside a
     * RelativeLayout then.
     */
    private LinearLayout mainLayout;


    public ExpandAnimation(LinearLayout layout, int newWidth, int fromXType,
                           float fromXValue, int toXType, float toXValue, int fromYType,
                           float fromYValue, int toYType, float toYValue) {
        super(fromXType, fromXValue, toXType, toXValue, fromYType, fromYValue,
                toYType, toYValue);

        mainLayout = layout;
        panelWidth = newWidth;
        setDuration(400);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimationListener(this);
        mainLayout.startAnimation(this);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout
                .getLayoutParams();
        // Gives the view its final place through layout params; for example, a width of 300 puts
        // the left edge 300 px from the parent's left.
        params.leftMargin=panelWidth;
        // Removes the finished animation before the margin is applied, so the new position comes
        // only from the layout params.
        mainLayout.clearAnimation();
        mainLayout.setLayoutParams(params);
        mainLayout.requestLayout();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
