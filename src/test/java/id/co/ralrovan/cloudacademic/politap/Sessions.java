/*
 * Walks the sign-in path the way a user would. loginScreen starts ChooseUniversityActivity with a
 * university already picked and clicks on to LoginActivity. signIn fills in the form and, when a
 * role screen appears, clicks the role row, returning MainActivity. next is the shared step that
 * waits for an activity the previous one started and builds it, and requestsEnded keeps answers to
 * earlier requests off the new screens.
 */
package id.co.ralrovan.cloudacademic.politap;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import id.co.ralrovan.cloudacademic.politap.activities.ChooseRoleActivity;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity;
import id.co.ralrovan.cloudacademic.politap.activities.LoginActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.commons.configs.ApplicationConfig;

/**
 * Signs a user in through the app's own screens, as a person would: the picked university on
 * ChooseUniversityActivity, LoginActivity's form, and the role list of ChooseRoleActivity.
 */
public final class Sessions {

    private Sessions() {}

    /**
     * ChooseUniversityActivity as the university list returns to it, continued to LoginActivity;
     * the requests of whoever used the phone before end first.
     */
    public static LoginActivity loginScreen() {
        // Earlier requests may still post answers to the main looper; letting them end first keeps
        // them off the screens built here.
        MainLooperWait.requestsEnded();
        // The extras are what the university list hands back: the university name and
        // ApplicationConfig.SERVICE_URL.
        Intent picked = new Intent(RuntimeEnvironment.getApplication(), ChooseUniversityActivity.class)
                .putExtra("universitas", "Politeknik Negeri Contoh")
                .putExtra("url", ApplicationConfig.SERVICE_URL);
        Activity choose = Robolectric.buildActivity(ChooseUniversityActivity.class, picked).setup().get();
        // The click queues one or more starts of LoginActivity; next below builds it once, from
        // the last intent.
        choose.findViewById(R.id.flChooseUniversity).performClick();
        // a version check that answers last opens LoginActivity a second time: next takes in both
        MainLooperWait.requestsEnded();
        return (LoginActivity) next(choose, LoginActivity.class);
    }

    /**
     * Signs in with the calendar permission granted and, where the user has several roles, picks
     * the role row whose name is {@code roleName}; returns the MainActivity that opens.
     */
    public static MainActivity signIn(String username, String password, String roleName) {
        // Granted before any screen asks, so calendar permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // A type of null accepts whichever screen the login answer opens, ChooseRoleActivity or
        // MainActivity.
        Activity next = next(login, null);
        if (next instanceof ChooseRoleActivity) {
            // A final copy for the lambda, since next is reassigned.
            final Activity roles = next;
            // The role rows come from a request, so they are awaited.
            MainLooperWait.until(() -> roleRow(roles, roleName) != null);
            roleRow(roles, roleName).performClick();
            next = next(roles, MainActivity.class);
        }
        // The cast throws ClassCastException if the login opened any other screen.
        return (MainActivity) next;
    }

    /** An app on the device that takes {@code action} on {@code scheme} addresses, which the app looks for before it starts one. */
    public static void installApp(String action, String scheme) {
        // Names are built from the scheme: "mailto" gives the package org.contoh.mailto with the
        // class org.contoh.mailto.Buka.
        ComponentName app = new ComponentName("org.contoh." + scheme, "org.contoh." + scheme + ".Buka");
        IntentFilter filter = new IntentFilter(action);
        // An implicit intent resolved for startActivity only matches filters with
        // CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Empties the queue of the activities started so far (the application's, whichever screen started them). */
    public static void forgetStarted() {
        // Each call pops one intent, and the loop ends when the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Waits until {@code from} starts an activity (of {@code type}, when given) and starts it. */
    public static Activity next(Activity from, Class<? extends Activity> type) {
        // A one-slot array, because the lambda can only write into effectively final storage.
        final Intent[] started = new Intent[1];
        MainLooperWait.until(() -> {
            Intent intent;
            // Drains the whole queue on each poll and keeps the last matching intent, so a screen
            // started twice (as in loginScreen) is built once, from its latest intent.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() == null) {
                    continue; // a request to the system (a permission prompt), not a screen
                }
                if (type == null || type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                }
            }
            return started[0] != null;
        });
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            // Built like Screens.follow: the full lifecycle through resume, and a visible window.
            return Robolectric.buildActivity(cls, started[0]).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until {@code from} starts an activity of {@code type} and starts it. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        return type.cast(next(from, type));
    }

    private static View roleRow(Activity roles, String roleName) {
        ViewGroup list = roles.findViewById(R.id.llRole);
        // list is null until the role layout is there, and the method then returns null so the
        // caller keeps waiting.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvRole);
            if (roleName.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
