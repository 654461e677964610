/*
 * Login screen that shows the chosen university's logo and name from session properties, checks
 * the username and password fields, and sends them with a description of the device to the user
 * repository through a request task. On success it stores the token and user in the
 * SessionManager, starts the push registration service and routes to role selection or the main
 * screen. The university chooser clears the session properties and returns to university
 * selection. userLogin is written by the request and read by the routing methods, and
 * sessionManager is created in onCreate before any click handler can use it.
 */
package id.co.ralrovan.cloudacademic.politap.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;

import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.Strings;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.requests.RequestQueryAsyncTask;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.EditTextUtils;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.views.ToastNotification;
import id.co.ralrovan.cloudacademic.politap.commons.models.ApplicationSystem;
import id.co.ralrovan.cloudacademic.politap.commons.models.Device;
import id.co.ralrovan.cloudacademic.politap.controllers.PublicController;
import id.co.ralrovan.cloudacademic.politap.fragments.dialog.ForgotPwdDialog;
import id.co.ralrovan.cloudacademic.politap.models.publics.Role;
import id.co.ralrovan.cloudacademic.politap.models.publics.User;
import id.co.ralrovan.cloudacademic.politap.repositories.UserRepository;
import id.co.ralrovan.cloudacademic.politap.services.fcm.RegistrationIntentService;
import id.co.ralrovan.cloudacademic.politap.utils.ApplicationUtils;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;

public class LoginActivity extends PublicController {

    /**
     * These fields are package-visible so LoginActivity$$ViewBinder, in the same package, can
     * assign them directly; private fields would not compile there.
     */
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.etUsername)
    EditText etUsername;
    @Bind(R.id.etPassword)
    EditText etPassword;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @Bind(R.id.ivUniversityLogo)
    ImageView ivUniversityLogo;
    @Bind(R.id.tvUniversityName)
    TextView tvUniversityName;
    @Bind(R.id.tvChangeUniversity)
    TextView tvChangeUniversity;
    @Bind(R.id.ivBackgroundLogin)
    ImageView ivBackgroundLogin;
    @Bind(R.id.flChooseUniversity)
    FrameLayout flChooseUniversity;

    /**
     * Stays null until a login request has run; goToNextPage and doNext read it, so they only make
     * sense after a login has succeeded.
     */
    private User userLogin;
    protected SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, otherwise the required views are not found and the
        // binder throws.
        ButterKnife.bind(this);

        trackAnalytic();

        // Created after binding but before any click can arrive, since the login, routing and
        // university-chooser paths all use it.
        sessionManager = new SessionManager(this);

        // The placeholder icon shows until the image named by the stored university_logo value has
        // loaded.
        Glide.with(this)
                .load(sessionManager.getProperty("university_logo").getValue())
                .placeholder(R.mipmap.ic_siakad_cloud_2)
                .fitCenter()
                .into(ivUniversityLogo);
        tvUniversityName.setText(sessionManager.getProperty("university_name").getValue());
    }

    protected void trackAnalytic() {
        // The event's action is the class's simple name, here "LoginActivity".
        getAnalyticTracker().send(new HitBuilders.EventBuilder()
                .setAction(LoginActivity.class.getSimpleName())
                .build());
        // The screen name is set on the tracker before the screen-view hit is sent, so that hit
        // carries it.
        getAnalyticTracker().setScreenName(LoginActivity.class.getSimpleName());
        getAnalyticTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    @OnClick(R.id.btnLogin)
    protected void login() {
        boolean error = false;

        // The running error flag is passed in and replaced by the result, and both calls always
        // run, so each empty field gets its own message instead of stopping at the first one.
        error = EditTextUtils.isEmpty(etUsername, "Isikan Akun Pengguna Anda!", error);
        error = EditTextUtils.isEmpty(etPassword, "Isikan Kata Sandi Anda!", error);

        if (!error) {
            Device device = new Device();
            // ANDROID_ID is read through the application's ContentResolver and identifies the
            // device to the login request alongside the Build values below.
            device.setSecureId(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
            device.setName(Build.DEVICE);
            device.setBrand(Build.BRAND);
            device.setManufacture(Build.MANUFACTURER);
            device.setModel(Build.MODEL);
            device.setProduct(Build.PRODUCT);
            device.setSerial(Build.SERIAL);
            device.setHardware(Build.HARDWARE);
            // The version is sent as the numeric API level in text, for example "23", not the
            // release name.
            device.setVersion(String.valueOf(Build.VERSION.SDK_INT));
            processLogin(device);
        }
    }

    @OnClick(R.id.tvForgotPassword)
    protected void forgotPassword() {
        // "ForgotPwd" is the fragment tag the dialog is added under.
        new ForgotPwdDialog().show(getSupportFragmentManager(), "ForgotPwd");
    }

    @OnClick(R.id.flChooseUniversity)
    public void flChooseUniversity() {

        // The stored university properties are cleared before leaving, and finish removes this
        // screen so Back does not return to the old university's login.
        sessionManager.destroyProperties();
        startActivity(new Intent(this, ChooseUniversityActivity.class));
        finish();
    }

    protected void processLogin(final Device device) {
        // The progress bar is handed to the task; onCreateRequest makes the login call and keeps
        // the repository, which callbackStatus and onSuccessRequest then read, so those rely on
        // onCreateRequest having run first.
        new RequestQueryAsyncTask(progressBar) {
            UserRepository repository;

            @Override
            public void onCreateRequest() {
                repository = new UserRepository();
                // The field texts are read at request time, not when the button was pressed.
                userLogin = repository.login(etUsername.getText().toString(),
                        etPassword.getText().toString(), device);
            }

            @Override
            protected ApplicationSystem callbackStatus() {
                return repository.getSystem();
            }

            @Override
            public void onSuccessRequest() {
                // The session is set up with the token from the repository's status and the
                // returned user before any routing happens.
                sessionManager.init(repository.getSystem().getToken(), userLogin);


                //update registration id
                Intent intent = new Intent(getApplicationContext(), RegistrationIntentService.class);
                LoginActivity.this.startService(intent);

                goToNextPage();

            }

            @Override
            public void afterCallbackRequest() {
                // The base behaviour runs first, then a message is built from the task's own
                // getSystem() result.
                super.afterCallbackRequest();
                ApplicationUtils.toastMessage(getApplicationContext(), getSystem());
            }
        }.execute();

    }

    /**
     * With no saved default role, or one outside the three known roles, the user goes straight on.
     * A saved lecturer, student or parent default also goes on. countRole is only logged.
     */
    private void goToNextPage() {

        // Assumes getRoles() returns a list; the count here is only logged, and doNext counts
        // again for routing.
        int countRole = userLogin.getRoles().size();
        Logger.v("RoleCount", String.valueOf(countRole));

        String defaultId = sessionManager.getDefaultRoleId();
        // Strings.isNullOrEmpty is checked first so equals is never called on null; for example, a
        // stored id equal to Role.ROLE_STUDENT gives true, while null or "" gives false.
        boolean defaultRole = !Strings.isNullOrEmpty(defaultId)
                && (defaultId.equals(Role.ROLE_LECTURE) || defaultId.equals(Role.ROLE_STUDENT) || defaultId.equals(Role.ROLE_PARENT));

        if (defaultRole) {
            if (sessionManager.getDefaultRoleId().equals(Role.ROLE_LECTURE) || sessionManager.getDefaultRoleId().equals(Role.ROLE_STUDENT) || sessionManager.getDefaultRoleId().equals(Role.ROLE_PARENT)) {
                doNext();
            }
        } else doNext();
    }

    private void doNext() {

        // For example, two roles open ChooseRoleActivity while one or none opens MainActivity;
        // both branches call finish so Back does not return to the login screen.
        if (userLogin.getRoles().size() > 1) {
            startActivity(new Intent(this, ChooseRoleActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button: "Ya" asks for read and write
     * calendar permissions and continues in onRequestPermissionsResult, while "Tidak" shows an
     * error toast and goes on to doNext at once.
     */
    private void askAccessCalendar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_siakad_cloud);
        builder.setTitle("Ijin Akses");
        builder.setMessage("siAkad cloud memerlukan izin akses kalender agar dapat mengintegrasikan jadwal perkuliahan dengan Google Calendar anda. Apakah anda bersedia memberikan izin akses kalender?");
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String permissions[] = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
                // Request code 901 must match the case in onRequestPermissionsResult, or the
                // answer falls through to the default branch and doNext is never called.
                ActivityCompat.requestPermissions(LoginActivity.this, permissions, 901);
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastNotification.error(LoginActivity.this, "Ijin akses kalender tidak diberikan", Toast.LENGTH_SHORT);
                doNext();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 901:
                // The length check makes sure both entries exist before indexing, and schedules
                // load only when read and write were both granted; a partial grant takes the error
                // branch.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    new ScheduleUtils(getApplicationContext()).loadAllSchedule(sessionManager, false);
                } else {
                    ToastNotification.error(LoginActivity.this, "Ijin akses kalender tidak diberikan", Toast.LENGTH_SHORT);
                }
                // Routing continues whether the permissions were granted or not.
                doNext();
                break;
            default:
                // Request codes other than 901 go to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
