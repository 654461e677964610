/*
 * Stand-in for com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A data set drawn on x/y axes; keeps its highlight colour.
 */
public abstract class BarLineScatterCandleBubbleDataSet<T extends Entry> extends BaseDataSet<T> {
    /**
     * 0 until set, unlike the library's preset highlight colour.
     */
    private int highLightColor;

    public BarLineScatterCandleBubbleDataSet(List<T> yVals, String label) {
        super(yVals, label);
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }
}
