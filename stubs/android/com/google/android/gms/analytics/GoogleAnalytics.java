/*
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics of Google Analytics for Android
 * (play-services-analytics-impl), which no registry serves here. Only the members the app calls.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point that hands out trackers; one instance per process.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * The context is ignored here; the library builds its instance from it.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * A new tracker for the given tracking id; the stand-in tracker sends nothing.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
