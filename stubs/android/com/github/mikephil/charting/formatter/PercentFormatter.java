/*
 * Stand-in for com.github.mikephil.charting.formatter.PercentFormatter of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; a plain holder, nothing is rendered.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Shows a value as a percentage with one decimal, e.g. 12.5 gives "12.5 %".
 */
public class PercentFormatter implements ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
