/*
 * Stand-in for com.github.mikephil.charting.data.CandleEntry of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.data;

/**
 * A candle value; only its high is read.
 */
public class CandleEntry extends Entry {
    private final float high;

    /**
     * The value is the high here; the library uses the high–low midpoint.
     */
    public CandleEntry(float high, int xIndex) {
        super(high, xIndex);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
