/*
 * Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; it keeps what it is given and draws
 * nothing beyond a plain view.
 */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart and where it sits.
 */
public class Legend extends ComponentBase {

    /**
     * Only one of the library's legend positions is listed here.
     */
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    private LegendPosition position;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }
}
