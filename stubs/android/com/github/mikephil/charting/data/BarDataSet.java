/*
 * Stand-in for com.github.mikephil.charting.data.BarDataSet of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * The entries of one bar series.
 */
public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {

    /**
     * Unlike the library, this sets no black highlight colour.
     */
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
