/*
 * Stand-in for com.google.android.gms.analytics.Tracker of Google Analytics for Android
 * (play-services-analytics-impl), which no registry serves here. Only the members the app calls;
 * an analytics service, so nothing is sent or kept.
 */
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Analytics tracker stand-in: accepts hits and the screen name and drops them.
 */
public class Tracker {

    Tracker() {
    }

    /**
     * Sends nothing and keeps nothing.
     */
    public void send(Map<String, String> params) {
    }

    public void setScreenName(String screenName) {
    }
}
