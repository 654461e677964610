/*
 * Stand-in for com.github.mikephil.charting.charts.Chart of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; it keeps what it is given and draws
 * nothing beyond a plain view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A chart view that keeps its data, description, marker, legend and settings; it draws nothing
 * more than a plain view.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private String description = "";
    private String noDataTextDescription;
    private MarkerView markerView;
    private final Legend legend = new Legend();
    private Highlight[] highlighted;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private final float[] extraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        // Null is stored like any other value here, while the library logs an error and keeps its
        // old data.
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setNoDataTextDescription(String text) {
        this.noDataTextDescription = text;
    }

    public String getNoDataTextDescription() {
        return noDataTextDescription;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Null clears the highlight.
     */
    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        // The value is stored unchecked, while the library clamps it to between 0 and just under
        // 1.
        this.dragDecelerationFrictionCoef = coef;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /**
     * Nothing is animated; the view is redrawn at once.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }
}
