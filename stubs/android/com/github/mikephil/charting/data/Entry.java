/*
 * Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.data;

/**
 * One value of a data set at an x index.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
