/*
 * Stand-in for com.github.mikephil.charting.formatter.ValueFormatter of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.formatter;

/**
 * Turns a chart value into the text shown for it.
 */
public interface ValueFormatter {
    /**
     * The library also passes the entry, data set index and view port handler.
     */
    String getFormattedValue(float value);
}
