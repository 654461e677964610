/*
 * Shows the role-selection screen: it fills in the stored university name, hosts a
 * ListRoleFragment in the flRole container, and reports an analytics event and screen view tagged
 * with the session's default role. When a permission request with code 901 returns, it may first
 * sync all schedules, and then it loads the user's profile in the background. A successful profile
 * load stores the user and at most one of employee or student in the session. It then runs the
 * controller's system check and replaces this screen with MainActivity.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.Bind;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.BaseController;
import id.co.ralrovan.cloudacademic.politap.controllers.PrivateController;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.fragments.ListRoleFragment;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;

public class ChooseRoleActivity extends PrivateController {
    @Bind(R.id.tvUniversityNameRole)
    TextView tvUniversityNameRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_choose_role);

        // Reads the label straight from the inflated layout into a local that hides the bound
        // field of the same name.
        TextView tvUniversityNameRole = (TextView) findViewById(R.id.tvUniversityNameRole);
        // Runs before sessionManager is assigned below, so it sees whatever value the superclass
        // left there; a null ends in the dialog inside trackAnalytic.
        trackAnalytic();
        sessionManager = new SessionManager(getApplicationContext());
        try {
            // If the property lookup or its value yields null, the exception is swallowed and the
            // label keeps its layout text.
            tvUniversityNameRole.setText(sessionManager.getProperty("university_name").getValue());
        } catch (NullPointerException e) {
        }


        FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the earlier fragment itself, so adding only
        // when there is no saved state avoids stacking a second list.
        if (savedInstanceState == null) {
            FragmentTransaction tx = fm.beginTransaction();
            tx.add(R.id.flRole, new ListRoleFragment());
            tx.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        System.out.println("#### Masuk OnRequest");
        if (requestCode == 901) {
            // Both of the two requested permissions must be granted; any other result count or a
            // single denial falls to the error toast.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // Sync All Schedule
                ScheduleUtils mScheduleUtils = new ScheduleUtils(this);
                mScheduleUtils.loadAllSchedule(getSessionManager(), false);

            } else {
                ToastNotification.error(this, "Ijin akses kalender tidak diberikan", 0);
            }

            // The profile load runs whether or not the permissions were granted.
            loadUserProfile();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Method private untuk mendapatkan informasi profile user
     */

    private void loadUserProfile() {
        new RequestQueryAsyncTask() {
            User user;
            UserRepository userRepository = new UserRepository(getSessionManager().getToken());

            @Override
            public void onCreateRequest() {
                user = userRepository.getProfile();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return userRepository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                getSessionManager().setUser(user);

                // Employee wins when both are present, and the other role is cleared, so after
                // this the session holds at most one of them.
                if (user.getEmployee() != null) {
                    getSessionManager().setEmployee(user.getEmployee());
                    getSessionManager().setStudent(null);
                } else if (user.getStudent() != null) {
                    getSessionManager().setStudent(user.getStudent());
                    getSessionManager().setEmployee(null);
                } else {
                    getSessionManager().setEmployee(null);
                    getSessionManager().setStudent(null);
                }

                validateSystemResponse(getSystem());


                Intent intent = new Intent(BaseController.getAppContext(), MainActivity.class);

                startActivity(intent);
                finish();
            }

            @Override
            public void afterCallbackRequest() {
                // Hands the returned system status to the controller's token check, then runs its
                // auth check.
                validateToken(getSystem());
                validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    protected void trackAnalytic() {
        try {
            getAnalyticTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(sessionManager.getDefaultRole().getName())
                    .setAction(ChooseRoleActivity.class.getSimpleName())
                    .build());
            getAnalyticTracker().setScreenName(ChooseRoleActivity.class.getSimpleName());
            getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
        } catch (NullPointerException e) {
            // Reached when a null turns up in the tracking chain, for example when the session has
            // no default role and getName is called on null.
            Dialog_view.showDialogMessage(this, "Session Role tidak ditemukan");
        }
    }
}
