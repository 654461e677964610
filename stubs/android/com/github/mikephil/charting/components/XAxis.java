/*
 * Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; it keeps what it is given and draws
 * nothing beyond a plain view.
 */
package com.github.mikephil.charting.components;

/**
 * The x axis: where it sits and the label spacing.
 */
public class XAxis extends AxisBase {

    /**
     * Only the bottom position of the library's x-axis positions is listed here.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;
    private int spaceBetweenLabels;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setSpaceBetweenLabels(int characters) {
        this.spaceBetweenLabels = characters;
    }
}
