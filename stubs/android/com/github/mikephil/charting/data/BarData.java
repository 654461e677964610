/*
 * Stand-in for com.github.mikephil.charting.data.BarData of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Data of a bar chart; keeps the space between bar groups.
 */
public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {
    private float groupSpace;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public void setGroupSpace(float percent) {
        // Kept as given, while the library stores percent / 100 and defaults to 0.8.
        this.groupSpace = percent;
    }

    public float getGroupSpace() {
        return groupSpace;
    }
}
