/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; it keeps what it is given and draws
 * nothing beyond a plain view.
 */
package com.github.mikephil.charting.components;

/**
 * An axis: whether its line, grid lines and limit lines are drawn.
 */
public abstract class AxisBase extends ComponentBase {
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLimitLinesBehindData;

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        this.drawLimitLinesBehindData = enabled;
    }
}
