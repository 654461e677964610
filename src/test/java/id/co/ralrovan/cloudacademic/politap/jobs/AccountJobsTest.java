/*
 * Drives profile editing, the settings screen, the dashboard and the directory search through the
 * real activities against the server of StandInServerTest. Each case signs in with Sessions.signIn
 * and reaches a screen through the drawer or a button. It then acts on views via Screens and
 * checks the outcome in server.store(), shared preferences, the PhoneCalendar, toasts or started
 * intents. The phone setup installs the calendar and grants location and storage permissions
 * before each case. The screen has a fixed 360x640 dp xhdpi size and native graphics.
 */
package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.PhoneCalendar;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.SearchActivity;
import id.co.ralrovan.cloudacademic.politap.activities.UserProfileActivity;
import id.co.ralrovan.cloudacademic.politap.activities.UserProfileMahasiswaActivity;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLFinanceFragment;
import id.co.ralrovan.cloudacademic.politap.utils.SettingUtils;
import standin.Store;

/**
 * Profile, settings, dashboard and directory search (jobs 7-10).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest extends StandInServerTest {

    /**
     * A calendar provider installed fresh before each case. The settings case counts its events
     * and reminders.
     */
    private PhoneCalendar calendar;

    /** A phone with a calendar, whose location and storage permissions were granted earlier. */
    @Before
    public void phone() {
        calendar = PhoneCalendar.install();
        // The permissions are granted before the app asks for them, so the flows under test take
        // their already-permitted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Scrolls {@code view} into sight, as a finger would, and taps it. */
    private static void scrollAndTap(View view) {
        // Passing the view's own bounds makes its scrolling parents bring it into sight, and
        // immediate=true skips the smooth scroll. Settling afterwards lets the layout catch up
        // before the tap lands.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Screens.settle();
        Screens.tap(view);
    }

    private static Activity openProfile(MainActivity main, Class<? extends Activity> type) {
        // The profile is reached from the drawer. The caller names the expected activity class
        // because it differs by role.
        Screens.drawerEntry(main, main.getString(R.string.nav_profile));
        Activity profile = Sessions.next(main, type);
        // A non-empty email field marks that the profile has loaded from the server. Fields read
        // before that point would still be blank.
        MainLooperWait.until(() -> ((EditText) profile.findViewById(R.id.etEmail)).length() > 0);
        return profile;
    }

    @Test
    public void job7AStudentsEditWithANewPhotoShowsAfterReopening() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        Activity profile = openProfile(main, UserProfileMahasiswaActivity.class);
        // The city spinner holds more than one entry only once the city list has arrived, so the
        // edits below start after every load has finished.
        MainLooperWait.until(() -> ((Spinner) profile.findViewById(R.id.spCity)).getCount() > 1);
        Screens.save(profile, "job7-profile");
        EditText handPhone = profile.findViewById(R.id.etHandPhone);
        // The student's row in the store is read again after each save to see what changed.
        JsonObject andi = server.store().find("students", "id", "2301001");

        // An empty phone number is refused on the screen: the field shows the empty-phone error
        // and the store keeps the old number.
        handPhone.setText("");
        Screens.tap(profile.findViewById(R.id.btSave));
        assertEquals(profile.getString(R.string.screen_profile_empty_hand_phone), handPhone.getError());
        assertEquals("08570001001", andi.get("handPhone").getAsString());

        handPhone.setText("081299990000");
        // Tapping change photo starts an ACTION_PICK for result. The test answers it with a file
        // URI the way a gallery would.
        Screens.tap(profile.findViewById(R.id.tvChangePhoto));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        shadowOf(profile).getNextStartedActivity(); // the gallery
        Screens.tap(profile.findViewById(R.id.btSave));
        // The photo path in the store changes to an uploads path once the save with the picture
        // completes. That path must lie under uploads/photo/ and be among the server's uploads.
        MainLooperWait.until(() -> andi.get("photo").getAsString().startsWith("uploads/"));
        String photo = andi.get("photo").getAsString();
        assertTrue(photo, photo.startsWith("uploads/photo/") && server.store().uploads().containsKey(photo));

        // Reopening the profile shows that the new number came back from the server. The session's
        // user also carries the same photo path.
        profile.finish();
        Activity reopened = openProfile(main, UserProfileMahasiswaActivity.class);
        assertEquals("081299990000", ((EditText) reopened.findViewById(R.id.etHandPhone)).getText().toString());
        assertEquals(photo, main.getSessionManager().getUser().getPhoto());
    }

    /** A picture in the phone's gallery. */
    private static File photo() throws Exception {
        // A 40x40 solid red PNG in the app's cache directory. Only its being a decodable image
        // matters.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "foto.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void job7ALecturersProfileIsTheEmployeeRecord() {
        MainActivity main = Sessions.signIn("198512102012121003", "ahmad123", "Dosen");
        Activity profile = openProfile(main, UserProfileActivity.class);
        // For a lecturer the drawer opens UserProfileActivity rather than the student variant. Its
        // email comes from the employees table, and the student-only options stay hidden.
        assertEquals(UserProfileActivity.class, profile.getClass());
        JsonObject ahmad = server.store().find("employees", "id", "198512102012121003");
        assertEquals(ahmad.get("email").getAsString(), ((EditText) profile.findViewById(R.id.etEmail)).getText().toString());
        assertFalse(profile.findViewById(R.id.llStudentOptions).isShown());
    }

    @Test
    public void job8CalendarSwitchesAndReminderTimeAreKeptAndApplied() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        Screens.drawerEntry(main, main.getString(R.string.nav_setting));
        MainLooperWait.until(() -> main.findViewById(R.id.swStudySchedule) != null);
        Screens.save(main, "job8-settings");

        // One tap turns the study schedule switch off. Spinner index 3 must be stored as a
        // 30-minute reminder.
        Screens.tap(main.findViewById(R.id.swStudySchedule));
        ((Spinner) main.findViewById(R.id.spNotificationTime)).setSelection(3);
        Screens.tap(main.findViewById(R.id.btSaveCalendar));
        Dialog sync = ShadowDialog.getLatestDialog(); // the sync's progress, shown by the tap
        SharedPreferences settings = main.getSharedPreferences(SettingUtils.SETTING_PREFERENCE, Context.MODE_PRIVATE);
        // The preferences are written at the tap, before the sync finishes. The study switch is
        // read back as false even though the default passed to getBoolean is true.
        assertFalse(settings.getBoolean(SettingUtils.PREF_STUDY_SCHEDULE, true));
        assertEquals(30, settings.getInt(SettingUtils.PREF_NOTIFICATION_TIME, 0));

        // The calendar sync is awaited with 20 s limits. Academic calendar events must appear, and
        // then the progress dialog must close.
        MainLooperWait.until(() -> calendar.count("customAppUri LIKE 'stiewm-academic-calendar-%'") > 0, 20_000);
        MainLooperWait.until(() -> !sync.isShowing(), 20_000);
        assertEquals(0, calendar.count("customAppUri LIKE 'stiewm-teaching-%'"));
        assertEquals(server.store().where("todos", "userId", 1).size(), calendar.count("customAppUri LIKE 'stiewm-todo-%'"));
        String reminders = calendar.rows("reminders");
        // Every reminder must use the chosen 30 minutes, and none may use 15.
        assertTrue(reminders, reminders.contains("minutes=30") && !reminders.contains("minutes=15"));
    }

    @Test
    public void job8NotificationSwitchAndPasswordChange() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        Screens.drawerEntry(main, main.getString(R.string.nav_setting));
        MainLooperWait.until(() -> main.findViewById(R.id.swNotification) != null);
        // The row of user 1, read again after each action below.
        JsonObject andi = server.store().find("users", "id", 1);

        // Switching notifications off must reach both the server's row and the session's cached
        // user.
        Screens.tap(main.findViewById(R.id.swNotification));
        MainLooperWait.until(() -> !andi.get("notifikasi").getAsBoolean());
        MainLooperWait.until(() -> !main.getSessionManager().getUser().isNotifikasi());

        EditText oldPassword = main.findViewById(R.id.etOldPassword);
        EditText newPassword = main.findViewById(R.id.etNewPassword);
        EditText confirm = main.findViewById(R.id.etConfirmPassword);
        // With all three fields empty, errors appear on the old password and confirmation fields.
        // The new password field's error is not checked.
        scrollAndTap(main.findViewById(R.id.btChangePassword));
        assertEquals(main.getString(R.string.screen_setting_empty_old_password), oldPassword.getError());
        assertEquals(main.getString(R.string.screen_setting_empty_confirm_password), confirm.getError());

        // With a wrong old password the server's answer appears as a toast, and the stored
        // password stays unchanged.
        oldPassword.setText("salah1");
        newPassword.setText("rahasia9");
        confirm.setText("rahasia9");
        scrollAndTap(main.findViewById(R.id.btChangePassword));
        MainLooperWait.until(() -> "Password lama salah.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("mhs123", andi.get("password").getAsString());

        // With the right old password the change succeeds and the old password field is cleared. A
        // fresh sign-in with the new password then works.
        oldPassword.setText("mhs123");
        scrollAndTap(main.findViewById(R.id.btChangePassword));
        MainLooperWait.until(() -> "Password berhasil diubah.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, oldPassword.length());
        assertNotNull(Sessions.signIn("2301001", "rahasia9", "Mahasiswa"));
    }

    @Test
    public void job9TheDashboardShowsTodayNewsAndSummaryAndFillsThePeriodPicker() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        // Today's meetings come from the store through the ScheduleJobsTest helpers, so the
        // expectations follow whatever the store holds for today.
        List<JsonObject> todays = ScheduleJobsTest.todaysMeetingsOf(server.store(), "2301001");
        for (JsonObject meeting : todays) {
            String subject = ScheduleJobsTest.subjectOf(server.store(), meeting);
            // Each of today's subjects must appear somewhere on the dashboard before it is
            // captured.
            MainLooperWait.until(() -> Screens.find(main.getWindow().getDecorView(), subject) != null);
        }
        RecyclerView news = main.findViewById(R.id.rvBerita);
        // The news list must reach exactly 5 items and the chart must be visible before the screen
        // is saved.
        MainLooperWait.until(() -> news.getAdapter().getItemCount() == 5);
        MainLooperWait.until(() -> main.findViewById(R.id.llChart).isShown());
        Screens.save(main, "job9-dashboard");
        for (JsonObject meeting : todays) {
            // Each meeting's time is shown as the start time, "sd", then the end time, all taken
            // from the store's fields.
            String time = Store.s(meeting, "startTime") + " sd " + Store.s(meeting, "endTime");
            assertNotNull(time, Screens.find(main.getWindow().getDecorView(), time));
        }
        assertNotNull(Screens.find(news, "Jadwal Ujian Tengah Semester Ganjil"));

        BarChart chart = main.findViewById(R.id.barChart);
        // The first bar is labelled with today's schedule. The entries must be indexed 0, 1, 2 and
        // so on in order. Bar 0 holds the number of today's meetings, so two meetings give 2.0.
        assertEquals("Jadwal hari ini", chart.getData().getXVals().get(0));
        IBarDataSet counts = chart.getData().getDataSets().get(0);
        for (int k = 0; k < counts.getEntryCount(); k++) {
            BarEntry entry = counts.getEntryForIndex(k);
            assertEquals(k, entry.getXIndex());
        }
        assertEquals(todays.size(), counts.getEntryForIndex(0).getVal(), 0f);

        MainLooperWait.requestsEnded(); // the dashboard's period list, which the period picker shows
        Screens.drawerEntry(main, main.getString(R.string.nav_header_academic),
                main.getString(R.string.nav_grade_and_presence));
        // The period picker must offer one row per period in the store, with "Ganjil" first.
        Screens.tap(main.findViewById(R.id.action_period));
        ListView periods = Screens.dialog(main.getSupportFragmentManager(), "MenuPeriodeDialog").findViewById(R.id.listPeriode);
        assertEquals(server.store().table("periods").size(), periods.getAdapter().getCount());
        assertEquals("Ganjil", periods.getAdapter().getItem(0));
    }

    @Test
    public void job9TheStudentsFinanceShortcut() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        // The finance button is null until the dashboard's layout holding it exists, hence the
        // null check before isShown.
        MainLooperWait.until(() -> main.findViewById(R.id.btFinance) != null && main.findViewById(R.id.btFinance).isShown());
        Screens.tap(main.findViewById(R.id.btFinance));
        MainLooperWait.until(() -> shown(main) instanceof TLFinanceFragment);
    }

    @Test
    public void job10DirectorySearchPagesAndHandsTheNumberAndAddressToTheSystem() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        // The search button is tapped only once the dashboard shows it.
        MainLooperWait.until(() -> main.findViewById(R.id.btSearch).isShown());
        Screens.tap(main.findViewById(R.id.btSearch));
        EditText keyword = main.findViewById(R.id.etSearchKeyword);
        keyword.setText("co");
        // The search is triggered by the keyboard's search action. Two characters are refused with
        // a toast and no activity starts; "contoh" opens SearchActivity.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Masukkan minimal 3 karakter!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).peekNextStartedActivity());

        keyword.setText("contoh");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchActivity search = (SearchActivity) Sessions.next(main, SearchActivity.class);
        RecyclerView rows = search.findViewById(R.id.rvMain);
        // The first page holds 5 rows. Scrolling to the fifth row asks for the next page, and the
        // list grows to 9, which is 4 more.
        MainLooperWait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        Screens.save(search, "job10-search");
        rows.scrollToPosition(4);
        MainLooperWait.until(() -> rows.getAdapter().getItemCount() == 9);

        JsonObject budi = server.store().find("employees", "id", "198703152015041001");
        rows.scrollToPosition(0);
        Screens.settle();
        // Handlers for dial and smsto are registered first so that these intents resolve.
        Sessions.installApp(Intent.ACTION_DIAL, "tel");
        Sessions.installApp(Intent.ACTION_SENDTO, "smsto");
        // Tapping the first row opens a choice dialog. Telephone and SMS both ask for a charges
        // confirmation before starting their intent, whose data is the employee's phone number
        // from the store.
        Screens.tap(rows.getChildAt(0));
        Screens.tapInDialog("Telephone");
        Screens.tap(((AlertDialog) Screens.dialogWith("Tarif akan diberlakukan")).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + budi.get("handPhone").getAsString(), dial.getDataString());

        Screens.tap(rows.getChildAt(0));
        Screens.tapInDialog("SMS / Pesan");
        Screens.tap(((AlertDialog) Screens.dialogWith("Tarif akan diberlakukan")).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("smsto:" + budi.get("handPhone").getAsString(), shadowOf(search).getNextStartedActivity().getDataString());

        // E-mail needs its own handler and skips the charges confirmation. It addresses the
        // employee's campus e-mail from the store.
        Sessions.installApp(Intent.ACTION_SENDTO, "mailto");
        Screens.tap(rows.getChildAt(0));
        Screens.tapInDialog("E-Mail Kampus");
        Intent mail = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + budi.get("emailCampus").getAsString(), mail.getDataString());
    }
}
