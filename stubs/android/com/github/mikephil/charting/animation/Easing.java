/*
 * Stand-in for com.github.mikephil.charting.animation.Easing of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.animation;

/**
 * Names of the easing curves the chart animations accept.
 */
public class Easing {

    /**
     * Only two of the library's easing curves are listed here.
     */
    public enum EasingOption {
        EaseInOutQuad,
        EaseInOutQuart
    }
}
