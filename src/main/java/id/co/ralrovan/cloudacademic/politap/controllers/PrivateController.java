/*
 * Activity base for screens that need a session. It creates a SessionManager and runs validateAuth
 * on create and on every resume. On each server system response it either wipes local state on an
 * unauthorized code or stores the refreshed token. It also has helpers to return a result and to
 * confirm leaving the screen.
 */
package id.co.ralrovan.cloudacademic.politap.controllers;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.analytics.Tracker;

import id.co.ralrovan.cloudacademic.politap.SiakadCloudApplication;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.commons.models.ResponseStatus;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;
import id.co.ralrovan.cloudacademic.politap.utils.SettingUtils;

public class PrivateController extends BaseController {
    protected SessionManager sessionManager;
    protected Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be set before validateAuth runs, because overrides such as AuthController's read
        // sessionManager.
        sessionManager  = new SessionManager(getApplicationContext());
        mTracker        = ((SiakadCloudApplication) getApplication()).getDefaultTracker();

        validateAuth();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Recreated if missing, so validateAuth never reads a null manager.
        if (sessionManager == null) {
            sessionManager  = new SessionManager(getApplicationContext());
        }
        validateAuth();
    }

    @Override
    public void validateSystemResponse(ApplicationSystem res) {
        // On an unauthorized code the base call and validateToken both destroy the session and
        // start ChooseUniversityActivity; validateAuth then runs on a finishing activity.
        super.validateSystemResponse(res);
        validateToken(res);
        validateAuth();
    }

    /**
     * Does nothing here. Subclasses override it to redirect when the session state is not
     * acceptable, as AuthController does.
     */
    public void validateAuth(){}

    /**
     * Creates the manager on first use, so callers get one even before onCreate has set it.
     */
    public SessionManager getSessionManager() {
        if (sessionManager == null) {
            sessionManager = new SessionManager(getApplicationContext());
        }

        return sessionManager;
    }

    /**
     * On an unauthorized code, it removes calendar events if either calendar permission is
     * granted, resets preferences, destroys the session and restarts at ChooseUniversityActivity.
     * On any other code, it stores the response's token as the current token. A null response
     * changes nothing.
     */
    public void validateToken(ApplicationSystem res) {
        if (res != null) {
            if (res.getCode() == ResponseStatus.UNAUTHORIZED) {
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    new ScheduleUtils(getApplicationContext()).deleteAllCalendarEvent();
                }


                // Clear all Preferences
                SettingUtils.resetPreference(this);

                Logger.v("RESPONSE_STATUS", "System unauthorized in service");
                new SessionManager(getApplicationContext()).destroy();

                startActivity(new Intent(this, ChooseUniversityActivity.class));
                finish();
            }
            else {
                // Every code other than UNAUTHORIZED, error codes included, overwrites the stored
                // token with res.getToken().
                sessionManager.setToken(res.getToken());
            }
        }
    }

    /**
     * The result is set before the back press so the calling activity receives status.
     */
    protected void goToFinish(int status) {
        setResult(status);
        super.onBackPressed();
        finish();
    }

    /**
     * Asks whether to go back: YA closes the screen and TIDAK only dismisses the dialog.
     * setCancelable(false) forces one of the two choices.
     */
    protected void handleActionBack() {
        AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
        alertBox.setCancelable(false);
        alertBox.setMessage("Apakah anda ingin kembali?");

        alertBox.setPositiveButton("YA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                PrivateController.this.finish();
            }
        });

        alertBox.setNegativeButton("TIDAK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertBox.create();
        alertDialog.show();
    }
}
