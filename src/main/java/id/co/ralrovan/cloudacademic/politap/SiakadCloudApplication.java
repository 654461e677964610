/*
 * Sets up what all screens share in one process. Firebase is started once when the process starts.
 * A lifecycle listener keeps the default uncaught-exception handler pointed at the most recently
 * created or resumed activity. Screens get one analytics tracker from getDefaultTracker, which
 * builds it on first use. The handler is process-wide, so each new install replaces the previous
 * one for every thread.
 */
package id.co.ralrovan.cloudacademic.politap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;

import id.co.ralrovan.cloudacademic.politap.utils.ExceptionHandlerUtils;

/**
 * The application: starts Firebase, hands out the one analytics tracker and routes uncaught
 * exceptions to ErrorRecoveryActivity through ExceptionHandlerUtils.
 */
public class SiakadCloudApplication extends Application {
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so screens can already use
        // Firebase in their own onCreate.
        FirebaseApp.initializeApp(this);

        // ExceptionHandlerUtils starts ErrorRecoveryActivity from an activity, so the handler is
        // installed anew for each activity that is created or comes to the front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerUtils(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming covers a return to an activity made earlier, whose handler had been
                // replaced by one for a later activity.
                Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerUtils(activity));
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The app's one tracker, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        // synchronized keeps two first callers from each building a tracker. The tracking id is
        // read from resources on that first call only.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(getString(R.string.base_ga_tracking_id));
        }
        return mTracker;
    }
}
