/*
 * Stand-in for com.github.mikephil.charting.components.MarkerView of MPAndroidChart 2.2 (a chart renderer that no
 * registry serves here). Only the members the app calls; it keeps what it is given and draws
 * nothing beyond a plain view.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The view shown over a selected value: inflates the given layout into itself; subclasses fill it
 * for an entry and say where it sits.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        // This only inflates the layout, while the library also measures it and lays it out at its
        // content size.
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public abstract void refreshContent(Entry e, Highlight highlight);

    public abstract int getXOffset(float xpos);

    public abstract int getYOffset(float ypos);
}
