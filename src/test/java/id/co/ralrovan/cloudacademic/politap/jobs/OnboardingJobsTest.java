/*
 * Robolectric tests that drive the app's onboarding and account screens against the test server,
 * seeding and inspecting its records through server.store(). Each test builds or follows
 * activities, taps views, waits on the main looper with MainLooperWait, and then checks both what
 * the screen shows and what the server or the session kept. phone() runs before every test and
 * gives it a freshly installed PhoneCalendar and an already granted location permission. The
 * calendar checks tell the app's own rows apart by their customAppUri prefix.
 */
package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.drawerEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.PhoneCalendar;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseRoleActivity;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseUniversityActivity;
import id.co.ralrovan.cloudacademic.politap.activities.LoginActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.SplashActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import id.co.ralrovan.cloudacademic.politap.services.fcm.RegistrationIntentService;

/**
 * Onboarding and account (jobs 1-6): the university, the update prompt, login with the device's
 * push registration, the forgotten password, the role choice with the calendar sync, and logout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnboardingJobsTest extends StandInServerTest {

    /**
     * Installed anew for each test by phone(). The role and logout tests read its events and
     * reminders and add rows of their own to it.
     */
    private PhoneCalendar calendar;

    /** A phone with a calendar, whose location permission was granted earlier (MainActivity asks). */
    @Before
    public void phone() {
        calendar = PhoneCalendar.install();
        // Granting this before any activity starts means the only permission prompt the tests meet
        // is the one they answer by hand in job5.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Collects all visible text of the activity's window, so assertions can use contains()
     * whichever view holds the text.
     */
    private static String shown(Activity activity) {
        return Screens.visibleText(activity.getWindow().getDecorView());
    }

    /**
     * Fills both fields but does not tap login, so callers can tap btnLogin themselves and check
     * errors or the next screen.
     */
    private static LoginActivity typeLogin(String username, String password) {
        LoginActivity login = Sessions.loginScreen();
        ((EditText) login.findViewById(R.id.etUsername)).setText(username);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        return login;
    }

    @Test
    public void job1PickingAUniversityFromTheNarrowedListLeadsToItsLoginAndBack() throws Exception {
        Activity choose = Screens.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The tap below is only made once the chooser's `result` field, read by reflection, is no
        // longer null, so that its loading has finished.
        MainLooperWait.until(() -> ReflectionHelpers.getField(choose, "result") != null);
        Screens.tap(choose.findViewById(R.id.tvUniversity));
        Activity list = Screens.follow(choose);
        RecyclerView rows = list.findViewById(R.id.rvUniversity);
        // The university list starts with two rows. Typing "dua" narrows it to the one matching
        // row, so the wait goes from 2 rows to 1.
        MainLooperWait.until(() -> rows.getChildCount() == 2);
        ((EditText) list.findViewById(R.id.edit_search)).setText("dua");
        MainLooperWait.until(() -> rows.getChildCount() == 1);
        Screens.tapText(list, "Politeknik Contoh Kampus Dua");

        // Picking a row returns to ChooseUniversityActivity, which now shows the chosen name.
        Activity chosen = Sessions.next(list, ChooseUniversityActivity.class);
        assertTrue(shown(chosen).contains("Politeknik Contoh Kampus Dua"));
        Screens.tap(chosen.findViewById(R.id.flChooseUniversity));
        LoginActivity login = (LoginActivity) Sessions.next(chosen, LoginActivity.class);
        Screens.save(login, "job1-login");
        assertEquals("Politeknik Contoh Kampus Dua", ((TextView) login.findViewById(R.id.tvUniversityName)).getText().toString());
        SessionManager session = new SessionManager(login);
        // The stored logo is the server's base URL followed by the university's path, for example
        // baseUrl + "u/kampus2/images/logo.png".
        assertEquals(server.baseUrl() + "u/kampus2/images/logo.png", session.getProperty("university_logo").getValue());

        // Tapping the university frame on the login screen removes the chosen university from the
        // session and goes back to the chooser.
        Screens.tap(login.findViewById(R.id.flChooseUniversity));
        assertNull(session.getProperty("university_name"));
        assertNotNull(Sessions.next(login, ChooseUniversityActivity.class));
    }

    @Test
    public void job2BelowTheMinimumVersionTheUpdateIsMandatory() {
        // With minimumVersionCode raised to 2, the splash's check makes the update mandatory.
        // Declining it must finish the screen without starting any other.
        server.store().settings().addProperty("minimumVersionCode", 2);
        Activity choose = Screens.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // the update prompt, not the screen's progress dialog (an AlertDialog too)
        AlertDialog update = (AlertDialog) Screens.dialogWith("Perbarui");
        assertEquals("Perbarui", update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        Screens.tap(update.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(choose.isFinishing());
        assertNull(shadowOf(choose).getNextStartedActivity());
    }

    @Test
    public void job2BelowTheLatestVersionTheUpdateMayBeIgnored() {
        // The login screen is opened first so the session lets the splash continue to
        // LoginActivity once the optional update is declined.
        Sessions.loginScreen();
        // Only lastVersionCode is raised here, so the prompt's negative button dismisses it and
        // the app goes on.
        server.store().settings().addProperty("lastVersionCode", 2);
        Activity choose = Screens.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        AlertDialog update = (AlertDialog) Screens.dialogWith("Perbarui");

        Screens.tap(update.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNotNull(Sessions.next(choose, LoginActivity.class));
    }

    @Test
    public void job3LoginChecksTheFormAndThePasswordThenRegistersTheDevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A known ANDROID_ID lets the device record written later be matched through its secureId.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The token is saved before login so the registration service has one to send.
        issuePushToken(app, "push-token-andi");
        // An empty form shows both field errors at once and stays on the login screen.
        LoginActivity login = typeLogin("", "");
        Screens.tap(login.findViewById(R.id.btnLogin));
        assertEquals("Isikan Akun Pengguna Anda!", ((EditText) login.findViewById(R.id.etUsername)).getError());
        assertEquals("Isikan Kata Sandi Anda!", ((EditText) login.findViewById(R.id.etPassword)).getError());
        Screens.save(login, "job3-login");

        ((EditText) login.findViewById(R.id.etUsername)).setText("2301001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("salah");
        // A wrong password shows the server's message as a toast, and the login screen stays open.
        Screens.tap(login.findViewById(R.id.btnLogin));
        MainLooperWait.until(() -> "Username atau password salah.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.etPassword)).setText("mhs123");
        Screens.tap(login.findViewById(R.id.btnLogin));
        // A correct password finishes the login screen, leaving a token in the session.
        MainLooperWait.until(login::isFinishing);
        assertNotNull(new SessionManager(login).getToken());
        // Robolectric only records the started service, so the test takes that intent and runs
        // RegistrationIntentService by hand with start id 1.
        Intent registration = shadowOf(login).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        // The device record is written asynchronously. Its userId 1 is the account 2301001 that
        // just logged in.
        MainLooperWait.until(() -> server.store().find("devices", "regId", "push-token-andi") != null);
        JsonObject device = server.store().find("devices", "regId", "push-token-andi");
        assertEquals("a1b2c3d4e5f60718", device.get("secureId").getAsString());
        assertEquals(1, device.get("userId").getAsInt());
        // This account has a single role, so login goes straight to MainActivity instead of the
        // role list.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The push token as the messaging library keeps it once it has been issued to this app. */
    private static void issuePushToken(Context app, String token) throws Exception {
        // Saves the token through the messaging library's internal Store by reflection: a
        // constructor taking a Context, then saveToken with five strings. Apart from token, the
        // arguments are fixed values passed as they stand.
        Object store = ReflectionHelpers.callConstructor(Class.forName("com.google.firebase.iid.Store"),
                ClassParameter.from(Context.class, app));
        ReflectionHelpers.callInstanceMethod(store, "saveToken", ClassParameter.from(String.class, ""),
                ClassParameter.from(String.class, "123456789012"), ClassParameter.from(String.class, "*"),
                ClassParameter.from(String.class, token), ClassParameter.from(String.class, "1"));
    }

    @Test
    public void job4ForgotPasswordRefusesAnEmptyEmailAndShowsTheServersAnswer() {
        LoginActivity login = Sessions.loginScreen();
        Screens.tap(login.findViewById(R.id.tvForgotPassword));
        // The forgot-password form is a dialog fragment found by its tag "ForgotPwd".
        Dialog dialog = Screens.dialog(login.getSupportFragmentManager(), "ForgotPwd");
        EditText email = dialog.findViewById(R.id.etEmail);
        TextView message = dialog.findViewById(R.id.tvMessage);

        // An empty e-mail is refused on the device with a field error.
        Screens.tap(dialog.findViewById(R.id.btSend));
        assertEquals("Isikan E-mail Anda!", email.getError());

        // An unknown address gets the server's answer in tvMessage.
        email.setText("tidak.ada@mail.contoh.id");
        Screens.tap(dialog.findViewById(R.id.btSend));
        MainLooperWait.until(() -> message.isShown());
        assertEquals("Email tidak.ada@mail.contoh.id tidak terdaftar.", message.getText().toString());

        // A registered address gets a message starting with "Tautan" and one passwordResets record
        // for user 1.
        email.setText("andi.2301001@mail.contoh.id");
        Screens.tap(dialog.findViewById(R.id.btSend));
        MainLooperWait.until(() -> message.isShown() && message.getText().toString().startsWith("Tautan"));
        assertEquals(1, server.store().where("passwordResets", "userId", 1).size());
    }

    @Test
    public void job5ARoleChosenSyncsTheCalendarAndTheDrawerSwitchesRole() throws Exception {
        // This lecturer account has more than one role, so login leads to ChooseRoleActivity. The
        // test waits until the list shows "Penasehat Akademik".
        LoginActivity login = typeLogin("198703152015041001", "dosen123");
        Screens.tap(login.findViewById(R.id.btnLogin));
        Activity roles = Sessions.next(login, ChooseRoleActivity.class);
        MainLooperWait.until(() -> Screens.find(roles.getWindow().getDecorView(), "Penasehat Akademik") != null);
        Screens.save(roles, "job5-roles");
        // the session opens with the first role, so no "Session role tidak ditemukan" shows
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Screens.tapText(roles, "Dosen");

        // Choosing a role makes the screen request permissions. Robolectric records the request
        // and starts a prompt activity, which is taken off the queue so that Sessions.next later
        // finds MainActivity.
        MainLooperWait.until(() -> shadowOf(roles).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(roles).getLastRequestedPermission();
        shadowOf(roles).getNextStartedActivity(); // the system's permission prompt
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Each 0 is PackageManager.PERMISSION_GRANTED, one for each of the two requested
        // permissions.
        roles.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        MainActivity main = (MainActivity) Sessions.next(roles, MainActivity.class);
        assertEquals("dosen", main.getSessionManager().getDefaultRoleId());
        // The sync writes teaching and academic-calendar rows under separate customAppUri
        // prefixes, and the test waits for both kinds.
        MainLooperWait.until(() -> calendar.count("customAppUri LIKE 'stiewm-teaching-%'") > 0);
        MainLooperWait.until(() -> calendar.count("customAppUri LIKE 'stiewm-academic-calendar-%'") > 0);
        assertTrue(calendar.rows("events"), calendar.rows("events").contains("description=Pemrograman Mobile"));
        // Method 1 is CalendarContract's METHOD_ALERT.
        assertTrue(calendar.rows("reminders").contains("minutes=15 method=1"));

        // Switching role from the drawer restarts MainActivity, and the server session's roleId
        // follows the new default role.
        drawerEntry(main, main.getString(R.string.nav_roles));
        MainLooperWait.until(() -> Screens.find(main.getWindow().getDecorView(), "Penasehat Akademik") != null);
        Screens.tapText(main, "Penasehat Akademik");
        MainActivity adviser = (MainActivity) Sessions.next(main, MainActivity.class);
        assertEquals("pakad", adviser.getSessionManager().getDefaultRoleId());
        assertEquals("pakad", server.store().sessions().get(adviser.getSessionManager().getToken()).roleId);
        DrawerLayout drawer = adviser.findViewById(R.id.drawerLayout);
        // The drawer is opened without animation, and the wait confirms it is open before it is
        // searched for the adviser-only entry.
        drawer.openDrawer(GravityCompat.START, false);
        MainLooperWait.until(() -> drawer.isDrawerOpen(GravityCompat.START));
        assertNotNull(Screens.find(drawer, adviser.getString(R.string.nav_academic_pakad)));
    }

    @Test
    public void job6LogoutFromTheDrawerEndsTheSessionAndClearsTheAppsCalendarEntries() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        String token = main.getSessionManager().getToken();
        // One row carries the app's prefix and one has no customAppUri, so logout must delete only
        // the first.
        calendar.event("Kuliah", "stiewm-teaching-1");
        calendar.event("Arisan keluarga", null);

        drawerEntry(main, main.getString(R.string.nav_log_out));
        // android.R.id.button1 is the dialog's positive button.
        Screens.tap(Screens.dialogWith("Apakah anda ingin logout?").findViewById(android.R.id.button1));

        assertNotNull(Sessions.next(main, ChooseUniversityActivity.class));
        assertNull(main.getSessionManager().getToken());
        assertNull(server.store().session(token));
        MainLooperWait.until(() -> calendar.count("customAppUri LIKE 'stiewm-%'") == 0);
        // count(null) counts every row. The single row left is the event without the app's prefix.
        assertEquals(1, calendar.count(null));
    }

    @Test
    public void job6LogoutFromTheRoleList() {
        LoginActivity login = typeLogin("198703152015041001", "dosen123");
        Screens.tap(login.findViewById(R.id.btnLogin));
        Activity roles = Sessions.next(login, ChooseRoleActivity.class);
        // The token is read before logout so the test can check that the server closed that
        // session.
        String token = new SessionManager(roles).getToken();
        MainLooperWait.until(() -> Screens.find(roles.getWindow().getDecorView(), "Dosen") != null);

        // Logging out from the role list leads to LoginActivity, while logging out from the drawer
        // leads to the university chooser.
        Screens.tap(roles.findViewById(R.id.btLogout));
        assertNotNull(Sessions.next(roles, LoginActivity.class));
        assertNull(new SessionManager(roles).getToken());
        assertNull(server.store().session(token));
    }

    @Test
    public void job6AnUnauthorizedAnswerSignsOutToo() {
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Dosen");
        calendar.event("Kuliah", "stiewm-teaching-1");
        MainLooperWait.requestsEnded(); // the dashboard's answers come before the session closes
        // Closing the session on the server makes the app's next request answer as unauthorized.
        server.store().closeSession(main.getSessionManager().getToken());

        // Opening the roles entry sends such a request. The unauthorized answer signs the user
        // out, returns to the chooser and empties the calendar, whose only row was the app's.
        drawerEntry(main, main.getString(R.string.nav_roles));
        assertNotNull(Sessions.next(main, ChooseUniversityActivity.class));
        assertNull(main.getSessionManager().getToken());
        MainLooperWait.until(() -> calendar.count(null) == 0);
    }
}
