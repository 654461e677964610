/*
 * Root activity for the app. onCreate stores the application context in a static field, fetches
 * the analytics tracker and reads the package's version code. validateSystemResponse passes each
 * server system response to ApplicationUtils.toastMessage and resets the session on code 2.
 */
package id.co.ralrovan.cloudacademic.politap.controllers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import id.co.ralrovan.cloudacademic.politap.SiakadCloudApplication;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;

public class BaseController extends AppCompatActivity {
    private SessionManager sessionManager;
    private static Context context;
    private Tracker mTracker;

    protected int versionCode;
    protected String packageName;

    /**
     * Returns null until some BaseController has run onCreate. After that it holds the application
     * context, not an activity, so it does not keep any screen alive.
     */
    public static Context getAppContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseController.context      = getApplicationContext();
        mTracker                    = ((SiakadCloudApplication) getApplication()).getDefaultTracker();
        packageName                 = getPackageName();

        try {
            // If the package lookup fails, versionCode keeps its default of 0.
            versionCode = getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Logger.v("VersionCode",  String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public Tracker getAnalyticTracker() {
        return mTracker;
    }

    public void validateSystemResponse(ApplicationSystem res) {
        if (res != null) {
            ApplicationUtils.toastMessage(getApplication(), res);

            // Code 2 is ResponseStatus.UNAUTHORIZED: the session is destroyed and the user
            // restarts at ChooseUniversityActivity. finish() drops this screen from the back
            // stack.
            if (res.getCode() == 2) {
                Logger.v("RESPONSE_STATUS", "System unauthorized in service");
                new SessionManager(getApplicationContext()).destroy();

                startActivity(new Intent(this, ChooseUniversityActivity.class));
                finish();
            }
        }
    }
}
