/*
 * Lists the signed-in user's roles as tappable rows, sends the chosen role to the server, then
 * loads the user's profile and opens the main screen; it also offers logout. The host is stored as
 * a PrivateController in onAttach, and onCreate then builds the repository from its token.
 * onCreateView binds the views, loads the banner and starts loadRoles. Tapping a supported role
 * leads to sendingRole, then checkPermission, then loadUserProfile, either directly or after
 * onRequestPermissionsResult answers request 901. The logout button runs processLogout and then
 * doLogout, which clears the session and returns to LoginActivity.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.LoginActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.BaseRequestAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.controllers.PrivateController;
import id.co.ralrovan.cloudacademic.politap.custom_views.Dialog_view;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;
import id.co.ralrovan.cloudacademic.politap.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

public class ListRoleFragment extends BaseFragment {
    @Bind(R.id.llRole)
    LinearLayout llRole;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.imgBanner)
    ImageView imgBanner;
    @Bind(R.id.tvRoleMessage)
    TextView tvRoleMessage;
    @Bind(R.id.btLogout)
    Button btLogout;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    protected View v;
    /**
     * Host set in onAttach; every network callback and session access in this class goes through
     * it.
     */
    protected PrivateController activity;
    /**
     * Name of the preferences file; the click handler in loadRoles also uses the same text as the
     * key it writes.
     */
    private static final String ROLE_COUNT = "role_count";
    private SharedPreferences sharedpreferences;

    /**
     * Filled by the request in loadRoles and read in that request's onSuccessRequest.
     */
    protected List<Role> roleList;
    private UserRepository repository;
    private SessionManager sessionManager;
    /**
     * Roles in display order after grouping; its size is the value saved as the role count.
     */
    List<Role> filtered = new ArrayList<>();

    /**
     * Uses activity, which onAttach has already set by the time onCreate runs; the repository
     * keeps the token that is current at this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = new UserRepository(activity.getSessionManager().getToken());
        sessionManager = new SessionManager(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = inflater.inflate(R.layout.fragment_list_role, container, false);
        ButterKnife.bind(this, v);
        // sharedPref
        sharedpreferences = getActivity().getSharedPreferences(ROLE_COUNT,
                Context.MODE_PRIVATE);

        // If reading the page_background property throws a NullPointerException, the banner is
        // left as laid out and the screen carries on.
        try {
            if (!Strings.isNullOrEmpty(sessionManager.getProperty("page_background").getValue())) {
                Glide.with(activity)
                        .load(sessionManager.getProperty("page_background").getValue())
                        .into(imgBanner);
            }
        } catch (NullPointerException e) {
            // nothing to do
        }

        tvName.setText(activity.getSessionManager().getUser().getName());
        // The spinner is shown before the roles request; loadRoles hides it on both success and
        // error.
        progressBar.setVisibility(View.VISIBLE);
        loadRoles();

        btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processLogout(activity.getApplicationContext());
            }
        });

        trackAnalytic();
        return v;
    }

    /* set role to cloudacademic */

    private void sendingRole(final boolean fromActivity, final Role inputRole) {
        // onCreateRequest makes the call, callbackStatus hands over the repository's system
        // status, and afterCallbackRequest passes that status to the host and rechecks auth.
        BaseRequestAsyncTask requestQueryAsyncTask = new RequestQueryAsyncTask(progressBar) {

            Role role;

            @Override
            public void onCreateRequest() {
                // The server's reply is only logged below; the role stored in the session is the
                // one the user tapped.
                role = repository.setLoginRole(inputRole.getId(),
                        inputRole.getWorkgroup().getId());
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                activity.getSessionManager().setDefaultRole(inputRole);
                Logger.v("LoginAs", role.getName());
                // The flow continues only on success; on failure the user stays on the role list.
                checkPermission();
            }

            @Override
            public void afterCallbackRequest() {
                activity.validateSystemResponse(getSystem());
                activity.validateAuth();
            }
        };

        requestQueryAsyncTask.execute();
    }

    private void checkPermission() {

        // A request is made only when both calendar permissions are missing. For example, with
        // read granted and write denied, the request is skipped and the profile loads at once.
        // Code 901 is matched in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 901);
        } else {
            loadUserProfile();
        }
    }

    /**
     * Loads the profile for the chosen role, stores it in the session and opens MainActivity,
     * finishing the host so that back does not return here. afterCallbackRequest validates the
     * token and auth whatever the outcome.
     */
    private void loadUserProfile() {
        new RequestQueryAsyncTask(progressBar) {
            User user;

            @Override
            public void onCreateRequest() {
                user = repository.getProfile();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                activity.getSessionManager().setUser(user);

                // Employee takes precedence and the other slot is always cleared. For example, a
                // user with both an employee and a student record is stored as employee only, with
                // student set to null.
                if (user.getEmployee() != null) {
                    activity.getSessionManager().setEmployee(user.getEmployee());
                    activity.getSessionManager().setStudent(null);
                } else if (user.getStudent() != null) {
                    activity.getSessionManager().setStudent(user.getStudent());
                    activity.getSessionManager().setEmployee(null);
                } else {
                    activity.getSessionManager().setEmployee(null);
                    activity.getSessionManager().setStudent(null);
                }

                activity.validateSystemResponse(getSystem());

                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
                activity.finish();
            }

            @Override
            public void afterCallbackRequest() {
                activity.validateToken(getSystem());
                activity.validateAuth();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException if the host is not a PrivateController.
        this.activity = (PrivateController) context;
    }

    /**
     * Builds its own repository from the current token, shadowing the field, and calls logout. On
     * success it clears calendar events and then logs out locally; afterwards it toasts the system
     * status message.
     */
    protected void processLogout(final Context context) {
        new RequestQueryAsyncTask(progressBar) {
            UserRepository repository;

            @Override
            public void onCreateRequest() {
                repository = new UserRepository(activity.getSessionManager().getToken());
                repository.logout();
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                /* delete all calendar event in agenda */

                if (ActivityCompat.checkSelfPermission(activity, android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    ScheduleUtils task = new ScheduleUtils(activity);
                    task.deleteAllCalendarEvent();
                }

                doLogout();
            }

            @Override
            public void afterCallbackRequest() {
                super.afterCallbackRequest();
                ApplicationUtils.toastMessage(getContext(), repository.getSystem());
            }
        }.execute();
    }

    /**
     * Clears settings and the session first, then opens the login screen and finishes the host so
     * back cannot reach this screen.
     */
    private void doLogout() {
        SettingUtils.resetPreference(activity);
        activity.getSessionManager().destroy();
        startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    /**
     * Uses a local repository built from the current token. On success it groups the roles into
     * lecture, student, parent and other, in that order, and keeps the server's order within each
     * group. For example, a reply of [other A, student B, lecture C, student D] is shown as [C, B,
     * D, A]. The grouped list is saved to the session and one item_role row is added per role.
     */
    private void loadRoles() {
        UserRepository repository = new UserRepository(activity.getSessionManager().getToken());
        BaseRequestAsyncTask baseRequestAsyncTask = new BaseRequestAsyncTask() {
            @Override
            public void onCreateRequest() {
                roleList = repository.getUserRoles();
            }

            @Override
            public void onSuccessRequest() {
                progressBar.setVisibility(View.GONE);
                List<Role> filterLecture = new ArrayList<>();
                List<Role> filterStudent = new ArrayList<>();
                List<Role> filterParent = new ArrayList<>();
                List<Role> filterOther = new ArrayList<>();

                for (Role role : roleList) {

                    if (role.getId().equals(Role.ROLE_LECTURE)) {
                        filterLecture.add(role);
                    } else if (role.getId().equals(Role.ROLE_STUDENT)) {
                        filterStudent.add(role);
                    } else if (role.getId().equals(Role.ROLE_PARENT)) {
                        filterParent.add(role);
                    } else {
                        filterOther.add(role);
                    }
                }

                filtered.addAll(filterLecture);
                filtered.addAll(filterStudent);
                filtered.addAll(filterParent);
                filtered.addAll(filterOther);
                activity.getSessionManager().setRoles(filtered);

                Log.v("RoleCount", String.valueOf(filtered.size()));

                // add one item view per role
                LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (final Role role : filtered) {
                    // Inflated with no parent, so the row is attached to llRole later by addView.
                    FrameLayout container = (FrameLayout) li.inflate(R.layout.item_role, null);

                    TextView tvRole = (TextView) container.findViewById(R.id.tvRole);
                    TextView vStatus = (TextView) container.findViewById(R.id.vStatus);
                    tvRole.setText(role.getName());

                    // Without a workgroup the status text keeps its layout default.
                    if (role.getWorkgroup() != null) {
                        vStatus.setText(role.getWorkgroup().getName());
                    }

                    container.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {

                                                         // Only lecture, student, parent and ROLE_PAKAD
                                                         // proceed. ROLE_PAKAD rows fall in the other group
                                                         // but are still accepted, while every other role
                                                         // shows an error toast instead of logging in.
                                                         if (role.getId().equals(Role.ROLE_LECTURE) ||
                                                                 role.getId().equals(Role.ROLE_STUDENT) ||
                                                                 role.getId().equals(Role.ROLE_PARENT) ||
                                                                 role.getId().equals(Role.ROLE_PAKAD)) {
                                                             // Saves the number of listed roles before sending
                                                             // the choice; apply writes it asynchronously.
                                                             SharedPreferences.Editor editor = sharedpreferences.edit();
                                                             editor.putInt("role_count", filtered.size());
                                                             editor.apply();

                                                             sendingRole(true, role);

                                                         } else {
                                                             ToastNotification.error(activity, "Maaf Role yang anda pilih belum didukung oleh aplikasi ini.", Toast.LENGTH_SHORT);
                                                         }

                                                     }
                                                 }
                    );

                    llRole.addView(container);
                }
            }

            // On failure the spinner is hidden and the list stays empty.
            @Override
            public void onErrorRequest() {
                super.onErrorRequest();
                progressBar.setVisibility(View.GONE);
            }

            // Checks only the system response here; auth is not rechecked after loading roles.
            @Override
            public void afterCallbackRequest() {
                activity.validateSystemResponse(getSystem());
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }
        };

        baseRequestAsyncTask.execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request 905 is accepted but does nothing. For 901 both permissions must be granted to
        // sync the schedule into the calendar. For example, [GRANTED, DENIED] shows the denial
        // toast instead. In either case loadUserProfile runs afterwards, so a refusal does not
        // stop the login.
        if (requestCode == 905) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // no action for this request
                }
            }
        } else if (requestCode == 901) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                ScheduleUtils task = new ScheduleUtils(getContext());
                task.loadAllSchedule(activity.getSessionManager(), false);
            } else {
                ToastNotification.error(getContext(), "Ijin akses kalender tidak diberikan", Toast.LENGTH_SHORT);
            }

            loadUserProfile();
        }
    }

    /**
     * Sends an event whose category is the default role's name and whose action is this class's
     * simple name, then records a screen view. A NullPointerException in this block is caught and
     * reported in a dialog about the missing session role.
     */
    private void trackAnalytic(){
        try {
            mTracker.send(new HitBuilders.EventBuilder().setCategory(sessionManager.getDefaultRole().getName())
                    .setAction(this.getClass().getSimpleName())
                    .build());
            mTracker.setScreenName(this.getClass().getSimpleName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (NullPointerException e) {
            Dialog_view.showDialogMessage(getContext(), "Session role tidak ditemukan");
        }
    }
}
