/*
 * Lets the signed-in user change three kinds of settings, each stored in a different place.
 * Calendar switches and the reminder lead time are read from and written to the SETTING_PREFERENCE
 * shared preferences. Saving them rewrites the phone calendar through ScheduleUtils, asking for
 * the calendar permissions first when they are missing. The push-notification switch sends each
 * change to UserRepository in the background, copies the answered flag into the session's stored
 * user, and puts the switch back when the change is refused. The password form is checked on the
 * device and then sent the same way, and both requests share one progress bar through
 * RequestQueryAsyncTask.
 */
package id.co.ralrovan.cloudacademic.politap.fragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.EditTextUtils;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;
import id.co.ralrovan.cloudacademic.politap.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the signed-in user: which schedules are mirrored into the phone calendar and how
 * early they remind, whether push notifications are received, and the password.
 */
public class SettingFragment extends BaseFragment {

    /**
     * Reminder lead times offered, in minutes; 15 is the default ScheduleUtils falls back to.
     */
    private static final int[] REMINDER_MINUTES = {5, 10, 15, 30, 60};

    protected View v;
    /**
     * Set by newInstance and set again by onAttach. A fragment the system recreates through the
     * empty constructor gets it only from onAttach, and onCreateView reads the preferences through
     * it.
     */
    protected MainActivity activity;
    private SharedPreferences sharedPreferences;

    private ProgressBar progressBar;
    private SwitchCompat swStudySchedule;
    private SwitchCompat swProjectSchedule;
    private SwitchCompat swAcademicSchedule;
    private SwitchCompat swPersonalSchedule;
    private Spinner spNotificationTime;
    private Button btSaveCalendar;
    private SwitchCompat swNotification;
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    private Button btChangePassword;

    /**
     * Kept in a field so that afterCallbackRequest can detach it before moving the switch in code
     * and attach the same listener again afterwards.
     */
    private CompoundButton.OnCheckedChangeListener notificationListener;

    public SettingFragment() {
        // Required empty public constructor
    }

    /**
     * The activity given here is replaced in onAttach by the host the fragment is actually
     * attached to.
     */
    public static SettingFragment newInstance(MainActivity activity) {
        SettingFragment fragment = new SettingFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        v = inflater.inflate(R.layout.fragment_setting, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        swStudySchedule = (SwitchCompat) v.findViewById(R.id.swStudySchedule);
        swProjectSchedule = (SwitchCompat) v.findViewById(R.id.swProjectSchedule);
        swAcademicSchedule = (SwitchCompat) v.findViewById(R.id.swAcademicSchedule);
        swPersonalSchedule = (SwitchCompat) v.findViewById(R.id.swPersonalSchedule);
        spNotificationTime = (Spinner) v.findViewById(R.id.spNotificationTime);
        btSaveCalendar = (Button) v.findViewById(R.id.btSaveCalendar);
        swNotification = (SwitchCompat) v.findViewById(R.id.swNotification);
        etOldPassword = (EditText) v.findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) v.findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) v.findViewById(R.id.etConfirmPassword);
        btChangePassword = (Button) v.findViewById(R.id.btChangePassword);

        // onAttach always runs before onCreateView, so activity is set here even when the fragment
        // was recreated by the system.
        sharedPreferences = activity.getSharedPreferences(SettingUtils.SETTING_PREFERENCE, Context.MODE_PRIVATE);

        // Every view must be bound above before these two fill them.
        setCalendarSetting();
        setNotificationSetting();

        btSaveCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCalendarSetting();
            }
        });

        btChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePassword();
            }
        });

        trackAnalytic();
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host fails here with a ClassCastException.
        this.activity = (MainActivity) context;
    }

    /**
     * Shows the stored switches and reminder time with the same defaults ScheduleUtils uses when a
     * key is absent: every switch on and 15 minutes.
     */
    private void setCalendarSetting() {
        swStudySchedule.setChecked(sharedPreferences.getBoolean(SettingUtils.PREF_STUDY_SCHEDULE, true));
        swProjectSchedule.setChecked(sharedPreferences.getBoolean(SettingUtils.PREF_PROJECT_SCHEDULE, true));
        swAcademicSchedule.setChecked(sharedPreferences.getBoolean(SettingUtils.PREF_ACADEMIC_SCHEDULE, true));
        swPersonalSchedule.setChecked(sharedPreferences.getBoolean(SettingUtils.PREF_PERSONAL_SCHEDULE, true));

        List<String> labels = new ArrayList<>();
        // Index 2 is the 15-minute entry, so a stored value the array does not offer shows as 15.
        // For example, a stored 20 matches nothing and leaves 2, while a stored 30 matches index
        // 3.
        int selected = 2;
        int notificationTime = sharedPreferences.getInt(SettingUtils.PREF_NOTIFICATION_TIME, 15);
        for (int i = 0; i < REMINDER_MINUTES.length; i++) {
            labels.add(getString(R.string.screen_setting_reminder_minutes, REMINDER_MINUTES[i]));
            if (REMINDER_MINUTES[i] == notificationTime) {
                selected = i;
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spNotificationTime.setAdapter(adapter);
        spNotificationTime.setSelection(selected);
    }

    /**
     * Stores the switches under the keys ScheduleUtils.loadPreference reads, then rewrites the
     * phone calendar with them.
     */
    private void saveCalendarSetting() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SettingUtils.PREF_STUDY_SCHEDULE, swStudySchedule.isChecked());
        editor.putBoolean(SettingUtils.PREF_PROJECT_SCHEDULE, swProjectSchedule.isChecked());
        editor.putBoolean(SettingUtils.PREF_ACADEMIC_SCHEDULE, swAcademicSchedule.isChecked());
        editor.putBoolean(SettingUtils.PREF_PERSONAL_SCHEDULE, swPersonalSchedule.isChecked());
        // Stores the minutes, not the position: choosing the fourth entry writes 30. A stored
        // value that is not offered is therefore replaced by whatever the spinner shows, which is
        // 15 unless the user changed it.
        editor.putInt(SettingUtils.PREF_NOTIFICATION_TIME, REMINDER_MINUTES[spNotificationTime.getSelectedItemPosition()]);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new values when syncCalendar reads them next.
        editor.apply();

        syncCalendar();
    }

    /**
     * ScheduleUtils reads the calendar provider as soon as it is made, so it is made only once
     * both calendar permissions are held; otherwise they are asked for first (code 901).
     */
    private void syncCalendar() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            new ScheduleUtils(activity).loadAllSchedule(sessionManager, true);
        } else {
            // Fragment.requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult, where the same code 901 picks it out.
            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 901);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 901) {
            // The results array can be empty when the request is interrupted, so both the count
            // and each entry are checked. Any other answer only shows the denied toast; the
            // preferences saved just before stay saved.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new ScheduleUtils(activity).loadAllSchedule(sessionManager, true);
            } else {
                ToastNotification.error(activity, getString(R.string.screen_setting_calendar_denied), Toast.LENGTH_SHORT);
            }
        } else {
            // Other request codes are not handled here and go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The switch starts from the stored user; the listener is set afterwards so showing the
     * stored value sends nothing.
     */
    private void setNotificationSetting() {
        // Reads the cached session user, not the server, so the switch shows the last known value.
        swNotification.setChecked(sessionManager.getUser().isNotifikasi());

        notificationListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Reacts to user taps; whenever code moves the switch, this listener is detached
                // first.
                changeNotification(isChecked);
            }
        };
        swNotification.setOnCheckedChangeListener(notificationListener);
    }

    /**
     * A refused change puts the switch back without sending again.
     */
    private void changeNotification(final boolean isChecked) {
        new RequestQueryAsyncTask(progressBar) {
            UserRepository repository = new UserRepository(sessionManager.getToken());
            User user;

            @Override
            public void onCreateRequest() {
                // String.valueOf turns the flag into "true" or "false" for the request.
                user = repository.changeNotifikasi(String.valueOf(isChecked));
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // Only the flag is taken over, so the rest of the stored user stays as it is.
                User storedUser = sessionManager.getUser();
                // If the answer carries no user, the value the switch asked for is stored instead.
                storedUser.setNotifikasi(user != null ? user.isNotifikasi() : isChecked);
                sessionManager.setUser(storedUser);
            }

            @Override
            public void afterCallbackRequest() {
                // The fragment may have been detached while the request ran; its views and host
                // are then left alone.
                if (!isAdded()) {
                    return;
                }
                // A missing status or a non-zero code counts as refused. The switch is moved back
                // to the opposite of what was asked, with the listener off so that no second
                // request goes out.
                if (getSystem() == null || getSystem().getCode() != 0) {
                    swNotification.setOnCheckedChangeListener(null);
                    swNotification.setChecked(!isChecked);
                    swNotification.setOnCheckedChangeListener(notificationListener);
                } else if (swNotification.isChecked() != sessionManager.getUser().isNotifikasi()) {
                    swNotification.setOnCheckedChangeListener(null);
                    swNotification.setChecked(sessionManager.getUser().isNotifikasi());
                    swNotification.setOnCheckedChangeListener(notificationListener);
                }
                // Runs for both outcomes, after the switch has been settled.
                activity.validateSystemResponse(getSystem());
            }
        }.execute();
    }

    /**
     * Every field must be filled and the new password typed the same twice before anything is
     * sent.
     */
    private void changePassword() {
        // All three isEmpty calls run on every tap. Each is handed the flag so far and replaces it
        // with its result.
        boolean error = false;

        error = EditTextUtils.isEmpty(etOldPassword, getString(R.string.screen_setting_empty_old_password), error);
        error = EditTextUtils.isEmpty(etNewPassword, getString(R.string.screen_setting_empty_new_password), error);
        error = EditTextUtils.isEmpty(etConfirmPassword, getString(R.string.screen_setting_empty_confirm_password), error);

        // The && skips the equality check when a field was empty, so the mismatch message comes
        // only when all three are filled.
        if (!error && EditTextUtils.isEqual(etNewPassword, etConfirmPassword, getString(R.string.screen_setting_password_not_equal))) {
            processChangePassword(etOldPassword.getText().toString(),
                    etNewPassword.getText().toString(),
                    etConfirmPassword.getText().toString());
        }
    }

    private void processChangePassword(final String oldPassword, final String newPassword, final String confirmPassword) {
        // Disabled while the request runs so a second tap cannot send it again;
        // afterCallbackRequest enables it again.
        btChangePassword.setEnabled(false);

        new RequestQueryAsyncTask(progressBar) {
            UserRepository repository = new UserRepository(sessionManager.getToken());

            @Override
            public void onCreateRequest() {
                // The confirmation is sent along with the new password, even though the two were
                // already compared on the device.
                repository.changePassword(oldPassword, newPassword, confirmPassword);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The fields are cleared only while the fragment is still attached.
                if (isAdded()) {
                    etOldPassword.setText("");
                    etNewPassword.setText("");
                    etConfirmPassword.setText("");
                }
            }

            @Override
            public void afterCallbackRequest() {
                if (!isAdded()) {
                    return;
                }
                // Enabled again only when still attached; afterCallbackRequest returns before this
                // line otherwise.
                btChangePassword.setEnabled(true);
                activity.validateSystemResponse(getSystem());
            }
        }.execute();
    }

    /**
     * Sends one event whose category is the default role's name and whose action is the class
     * name, then a screen view. The screen name is set first because the screen-view hit takes it
     * from the tracker. mTracker and sessionManager are inherited from BaseFragment.
     */
    protected void trackAnalytic() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(sessionManager.getDefaultRole().getName())
                .setAction(this.getClass().getSimpleName())
                .build());
        mTracker.setScreenName(this.getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
