/*
 * Stand-in for com.github.mikephil.charting.data.BaseDataSet of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the entries, the label, the colours and the axis a data set is given.
 */
public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> yVals;
    private final String label;
    /**
     * Empty until set; the library's constructor adds one default colour.
     */
    private List<Integer> colors = new ArrayList<>();
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public BaseDataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
    }

    public List<T> getYVals() {
        return yVals;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return yVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return yVals.get(index);
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
