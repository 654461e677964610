/*
 * Stand-in for com.github.mikephil.charting.data.LineRadarDataSet of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A line-like data set; keeps its fill colour and line width.
 */
public abstract class LineRadarDataSet<T extends Entry> extends BarLineScatterCandleBubbleDataSet<T> {
    private int fillColor;
    private float lineWidth = 1f;

    public LineRadarDataSet(List<T> yVals, String label) {
        super(yVals, label);
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    /**
     * Kept as given; the library clamps to 0.2–10 and converts dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
