/*
 * Acts as the entry screen for picking a university and for deciding where a returning user goes.
 * onCreate shows a blocking wait dialog, starts a background app-version check, and fetches the
 * raw university list into result, which a tap on the label hands to PerguruanTinggiListActivity.
 * The version check either forces or offers an update through a dialog, or moves on to
 * gotoSession, which routes by stored token, default role and university name. When the activity
 * was opened with extras it counts as selected, and a tap on the container then loads the
 * university's properties into the session and opens LoginActivity.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.configs.ApplicationConfig;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.PublicController;
import id.co.ralrovan.cloudacademic.politap.models.bases.Property;
import id.co.ralrovan.cloudacademic.politap.models.bases.University;
import id.co.ralrovan.cloudacademic.politap.repositories.Repository;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseUniversityActivity extends PublicController {

    /**
     * Properties from the last loadUniversityProperties call, replaced by whatever the repository
     * returns, which may be null.
     */
    private List<Property> properties = new ArrayList<>();
    private List<University> universities = new ArrayList<>();
    private List<String> universitiesName = new ArrayList<>();
    /**
     * Raw body of the university list response; it stays null until a fetch succeeds and is not
     * set when the server answers with an HTML page.
     */
    private String result;

    @Bind(R.id.tvUniversity)
    TextView tvUniversity;

    @Bind(R.id.myProgressBar)
    ProgressBar myProgressBar;

    private ProgressDialog progressDialog;
    private SessionManager sessionManager;

    private Repository repository;

    private Activity activity;

    /**
     * True only when the activity was started with extras; until then the container tap does
     * nothing.
     */
    private boolean selected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = SessionManager.getInstance(this);
        this.activity = this;

        // The wait dialog is not cancelable, so it stays until the list fetch starts or
        // gotoSession closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Mohon Tunggu ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        /** Check App Version ****/
        processCheckAppVersion();

        setContentView(R.layout.activity_choose_university);
        ButterKnife.bind(this);

        trackAnalytic();

        // The URL argument is not read by the task, which fetches
        // ApplicationConfig.universityListUrl() itself.
        new AvailableUniversity().execute(ApplicationConfig.universityListUrl());


        Bundle extras = getIntent().getExtras();
        // Extras without a universitas entry still mark the screen selected, with the label set to
        // null text, shown as empty.
        if (extras == null) {
            selected = false;
        } else {
            selected = true;
            tvUniversity.setText(extras.getString("universitas"));
        }
    }

    protected void trackAnalytic() {
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setAction(ChooseUniversityActivity.class.getSimpleName())
                .build());
        getAnalyticTracker().setScreenName(ChooseUniversityActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @OnClick(R.id.tvUniversity)
    public void tvUniversity() {
        Intent intent = new Intent(ChooseUniversityActivity.this, PerguruanTinggiListActivity.class);
        // result may still be null if the list fetch has not finished or has failed; the list
        // screen receives it as is.
        intent.putExtra("response", result);
        startActivity(intent);
    }

    @OnClick(R.id.flChooseUniversity)
    public void flChooseUniversity() {
        if (selected) {
            loadUniversityProperties(true);
        }

    }

    protected void loadUniversityProperties(boolean showProgressBar) {
        // A fresh Repository is made on each call; the anonymous task reads it and writes the
        // outer properties field.
        repository = new Repository();

        new RequestQueryAsyncTask(showProgressBar ? myProgressBar : null) {

            @Override
            public void onCreateRequest() {
                properties = repository.getProperties();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // An empty or null list is not saved, but the user still moves on to LoginActivity
                // below.
                if (properties != null && properties.size() > 0) {
                    // A new SessionManager is built here rather than using the field; the
                    // properties and the service base URL go into it together.
                    SessionManager sessionManager = new SessionManager(ChooseUniversityActivity.this);
                    sessionManager.setProperties(properties);
                    Logger.v("BaseURLSession0", ApplicationConfig.SERVICE_URL);
                    sessionManager.setBaseUrl(ApplicationConfig.SERVICE_URL);
                }

                Intent intent = new Intent(ChooseUniversityActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void afterCallbackRequest() {
                // Code 0 is taken as success; any other code shows the server's message instead.
                if (getSystem().getCode() == 0) {
                    ToastNotification.success(
                            ChooseUniversityActivity.this,
                            "Berhasil memilih perguruan tinggi",
                            0
                    );
                } else {
                    ToastNotification.error(
                            ChooseUniversityActivity.this,
                            getSystem().getMessage(),
                            0
                    );
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class AvailableUniversity extends AsyncTask<String, Long, String> {

        @Override
        protected String doInBackground(String... params) {

            // Closes the wait dialog as soon as the fetch starts, before the network check.
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // Both failure paths post their toast through runOnUiThread because doInBackground
            // runs off the main thread, and both end by returning null.
            if (NetworkUtils.isConnected(ChooseUniversityActivity.this)) {
                try {
                    return HttpRequest.get(ApplicationConfig.universityListUrl())
                            .body();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastNotification.error(ChooseUniversityActivity.this,
                                    ChooseUniversityActivity.this.getResources().getString(R.string.error_data), 0);
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastNotification.error(ChooseUniversityActivity.this,
                                ChooseUniversityActivity.this.getResources().getString(R.string.error_connection), 0);
                    }
                });

            }
            return null;
        }

        protected void onPostExecute(String result) {
            try {
                // A null body throws here and is only logged. The 9-character prefix check rejects
                // HTML pages: a body such as <!DOCTYPE html> gives a toast and leaves result
                // unchanged, while one such as [{...}] is stored. Bodies of 9 characters or fewer
                // are stored without the check.
                if (result.length() > 9) {
                    if (result.substring(0, 9).toString().equals("<!DOCTYPE")) {
                        ToastNotification.error(ChooseUniversityActivity.this,
                                ChooseUniversityActivity.this.getResources().getString(R.string.error_data), 0);
                    } else {
                        ChooseUniversityActivity.this.result = result;
                    }
                } else {
                    ChooseUniversityActivity.this.result = result;
                }
            } catch (NullPointerException | IllegalStateException e) {
                Logger.e("AvailableUniversity", e.getMessage());
            }
        }
    }

    private void processCheckAppVersion() {
        new RequestQueryAsyncTask() {
            UserRepository userRepository = new UserRepository();

            @Override
            public void onCreateRequest() {
                // Sends the app's packageName; the version limits come back in the repository's
                // system status.
                userRepository.checkAppVersion(packageName);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return userRepository.getSystem();
            }

            @Override
            public void afterCallbackRequest() {
                // The base handling runs first; then the returned limits decide between the update
                // dialog and gotoSession.
                super.afterCallbackRequest();
                Logger.v("MinimumVersion", getSystem().getMinimumVersionCode() + " ");
                checkAppVersion(getSystem());
            }
        }.execute();
    }

    protected void checkAppVersion(ApplicationSystem applicationSystem) {
        // Example with minimum 10 and last 15: versionCode 8 gets the mandatory dialog, 12 gets
        // the optional one, and 15 or above goes straight to gotoSession.
        if (versionCode < applicationSystem.getMinimumVersionCode()) {
            showDialogShouldUpdate(true);
        } else if (versionCode >= applicationSystem.getMinimumVersionCode()
                && versionCode < applicationSystem.getLastVersionCode()) {
            showDialogShouldUpdate(false);
        } else {
            gotoSession();
        }
    }

    private void showDialogShouldUpdate(boolean mandatory) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setIcon(R.drawable.app_icon);
        alertBuilder.setTitle(getString(R.string.dialog_title_should_update));
        alertBuilder.setMessage(getString(R.string.dialog_message_should_update));

        final AlertDialog alert = alertBuilder.create();
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must press one of
        // the buttons.
        alert.setCancelable(false);

        alert.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.dialog_action_update_apps),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tries the store app's market URI first and falls back to the web store
                        // page when no activity handles it; either way this screen finishes.
                        try {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)
                            ));
                            finish();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                            );
                            finish();
                        }
                    }
                });

        // A mandatory update offers only leaving, which finishes the screen; an optional one lets
        // the user dismiss the dialog and continue into gotoSession.
        if (mandatory) {
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_action_leave),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            finish();
                        }
                    });
        } else {
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.dialog_action_ignore),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            gotoSession();
                        }
                    });
        }

        alert.show();
    }

    public void gotoSession() {
        // With a token, the user goes to ChooseRoleActivity if no default role is stored, and to
        // MainActivity otherwise.
        if (!Strings.isNullOrEmpty(sessionManager.getToken())) {
            if (sessionManager.getDefaultRole() == null) {
                Logger.v("check_start", "goto ChooseRoleActivity");
                Intent intent = new Intent(ChooseUniversityActivity.this, ChooseRoleActivity.class);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                startActivity(intent);
                finish();
            } else {
                Logger.v("check_start", "goto NavDrawerActivity");
                Intent intent = new Intent(ChooseUniversityActivity.this, MainActivity.class);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                startActivity(intent);
                finish();
            }
        } else {
            // Without a token, a stored university_name sends the user to LoginActivity; without
            // it the user stays here to pick a university.
            if (sessionManager.getProperty("university_name") != null) {
                Intent intent = new Intent(ChooseUniversityActivity.this, LoginActivity.class);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                startActivity(intent);
                finish();
            }
        }
        // Closes the wait dialog on every path, including the one that stays on this screen.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
