/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; it keeps what it is given and draws
 * nothing beyond a plain view.
 */
package com.github.mikephil.charting.components;

/**
 * A part of a chart (axis, legend) with its text settings and whether it is shown.
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float size) {
        // Kept as given, while the library clamps it to 6 to 24 and converts it from dp to pixels.
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
