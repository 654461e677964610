/*
 * Base class whose @Before starts StandInServer on port 0 and points ApplicationConfig.SERVICE_URL
 * and the politap.universityListUrl system property at it. Its @After waits for requests to end,
 * stops the server, clears Firebase instances, and fails the test on the first background crash.
 * CrashRecorder keeps replacing the default uncaught-exception handler so that crashes land in the
 * shared crashes list.
 */
package id.co.ralrovan.cloudacademic.politap;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import id.co.ralrovan.cloudacademic.politap.commons.configs.ApplicationConfig;
import standin.StandInServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the tests that talk to the stand-in server: starts it on a free port of 127.0.0.1
 * before each test and points the app's two addresses at it.
 */
public abstract class StandInServerTest {

    /**
     * Set in startServer before each test.
     */
    protected StandInServer server;

    /** What crashed on a background thread; the app's own handler would end the test JVM. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one.
        server = StandInServer.start(0);
        ApplicationConfig.SERVICE_URL = server.serviceUrl();
        System.setProperty("politap.universityListUrl", server.universityListUrl());
        // record runs on every activity create and resume, after the app's own handler may have
        // been set.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new CrashRecorder());
    }

    @After
    public void stopServer() {
        // Waiting first lets requests in flight finish against the running server, and lets any
        // crash they cause reach crashes before the check.
        MainLooperWait.requestsEnded();
        server.stop();
        System.clearProperty("politap.universityListUrl");
        // Firebase keeps its instances in static state, which would otherwise carry over into the
        // next test's application.
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.clearInstancesForTest();
        if (!crashes.isEmpty()) {
            // Thrown only after the cleanup above, so a failing test still leaves the server
            // stopped; only the first crash is chained as the cause.
            throw new AssertionError("crashed on a background thread", crashes.get(0));
        }
    }

    /**
     * Each time the app installs its uncaught-exception handler (ExceptionHandlerUtils, on each
     * screen), puts one in its place that keeps the crash for the test to report.
     */
    private class CrashRecorder implements Application.ActivityLifecycleCallbacks {
        private void record() {
            // The crash is kept, and the thread ends without the app's handler ending the JVM.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) { record(); }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { record(); }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
