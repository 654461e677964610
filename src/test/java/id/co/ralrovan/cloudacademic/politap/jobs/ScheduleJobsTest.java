/*
 * Robolectric tests that drive the schedule screens, the personal to-do list and the phone
 * calendar, and check what they show against the server data read back through server.store().
 * Each test signs in through Sessions, opens a drawer entry under the schedule header, waits on
 * list pages or dialogs, and compares adapter counts or visible text with store queries made by
 * the helpers below. Calendar checks read the Events and Reminders tables through the app's
 * content resolver. PhoneCalendar.install() runs before every test, so that happens before any
 * sign-in. The to-do test carries one item through create, edit, finish and delete, checking the
 * store and the calendar after each step.
 */
package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.frames;
import static id.co.ralrovan.cloudacademic.politap.Screens.dialogWith;
import static id.co.ralrovan.cloudacademic.politap.Screens.shown;
import static id.co.ralrovan.cloudacademic.politap.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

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

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.PhoneCalendar;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.ChooseRoleActivity;
import id.co.ralrovan.cloudacademic.politap.activities.LoginActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.ToDoCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.ToDoEditorActivity;
import id.co.ralrovan.cloudacademic.politap.adapters.BaseRecyclerViewAdapter;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ScheduleAcademicFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.Teaching;
import id.co.ralrovan.cloudacademic.politap.utils.ScheduleUtils;
import standin.Store;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Schedules, the phone calendar and the personal to-do list (jobs 18-21, 54): class, exam and
 * academic schedules from the drawer's Jadwal entries, the calendar rows ScheduleUtils writes, and
 * the to-dos of Jadwal Pribadi.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScheduleJobsTest extends StandInServerTest {

    @Before
    public void phoneCalendar() {
        PhoneCalendar.install();
    }

    /** The phone calendar's events, one "customAppUri|title|description|reminder minutes" a line. */
    private static List<String> calendarRows() {
        // Builds one string per event in _ID order. For each event it runs a second query for that
        // event's reminders. The reminder minutes are joined as bare digits, so reminders of 15
        // and 30 would give "1530". An event without a reminder ends in "|". A null column would
        // appear as the text null through string concatenation.
        List<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Events.CONTENT_URI,
                new String[]{Events._ID, Events.CUSTOM_APP_URI, Events.TITLE, Events.DESCRIPTION}, null, null, Events._ID)) {
            while (c.moveToNext()) {
                String minutes = "";
                try (Cursor r = RuntimeEnvironment.getApplication().getContentResolver().query(Reminders.CONTENT_URI,
                        new String[]{Reminders.MINUTES}, Reminders.EVENT_ID + " = ?", new String[]{c.getString(0)}, null)) {
                    while (r.moveToNext()) {
                        // String concatenation, not addition: each reminder's minutes are appended
                        // to the text built so far.
                        minutes += r.getInt(0);
                    }
                }
                // Column 0 is the _ID, used only as the reminder lookup key, so the row starts at
                // column 1.
                rows.add(c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + minutes);
            }
        }
        return rows;
    }

    /** The list fragment of the shown tab screen's page {@code page}, once its rows are bound. */
    private static View page(MainActivity main, int page) {
        // The fragment list must hold more than page entries before get(page) is in range.
        MainLooperWait.until(() -> shown(main).getChildFragmentManager().getFragments().size() > page);
        View v = shown(main).getChildFragmentManager().getFragments().get(page).getView();
        // The page counts as loaded only once its progress bar is no longer visible.
        MainLooperWait.until(() -> v.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return v;
    }

    private static BaseRecyclerViewAdapter rows(View list) {
        // The cast assumes every list page's rvMain uses a BaseRecyclerViewAdapter.
        return (BaseRecyclerViewAdapter) ((RecyclerView) list.findViewById(R.id.rvMain)).getAdapter();
    }

    private static void openSchedule(MainActivity main, int entry) {
        Screens.drawerEntry(main, main.getString(R.string.nav_header_schedule), main.getString(entry));
    }

    private static void tapText(View root, String text) {
        tap(Screens.shows(root, text));
    }

    private static void toastSays(String text) {
        // Only the latest toast is compared, so a later toast would hide an earlier matching one.
        MainLooperWait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The store's meetings of a student's classes in the active period. */
    static List<JsonObject> meetingsOf(Store store, String nim) {
        // Meetings outside the active period are dropped by comparing each group's periodId with
        // this id.
        String period = Store.s(store.activePeriod(), "id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject plan : store.where("studyPlans", "studentId", nim)) {
            JsonObject group = store.find("studentGroups", "id", Store.s(plan, "studentGroupId"));
            if (period.equals(Store.s(group, "periodId"))) {
                // A student with two study plans for the same group would get that group's
                // meetings twice.
                out.addAll(store.where("teachings", "studentGroupId", Store.i(group, "id")));
            }
        }
        return out;
    }

    /** Those of the student's meetings that fall on the store's today. */
    static List<JsonObject> todaysMeetingsOf(Store store, String nim) {
        // A meeting counts as today's only when its date equals this epoch value exactly.
        long today = store.epoch(store.today());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : meetingsOf(store, nim)) {
            if (Store.l(t, "date") == today) {
                out.add(t);
            }
        }
        return out;
    }

    static String subjectOf(Store store, JsonObject meeting) {
        // Subject lookup goes meeting to group, then the group's subjectId to the subject's name.
        JsonObject group = store.find("studentGroups", "id", Store.s(meeting, "studentGroupId"));
        return Store.s(store.find("subjects", "subjectId", Store.s(group, "subjectId")), "name");
    }

    // ------------------------------------------------------------------ job 18

    @Test
    public void aStudentSeesTodaysAndTheWeeksClassesAndAMeetingsDetail() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        openSchedule(main, R.string.nav_lecture_schedules);

        // Expected subjects for the day tab come from the store, not from the screen.
        List<String> todays = new ArrayList<>();
        for (JsonObject t : todaysMeetingsOf(server.store(), "2301001")) {
            todays.add(subjectOf(server.store(), t));
        }
        View day = page(main, 0);
        // The day tab must show exactly as many rows as the store has meetings for today.
        MainLooperWait.until(() -> rows(day).getItemCount() == todays.size());
        for (String subject : todays) {
            assertTrue(subject, Screens.visibleText(day).contains(subject));
        }

        tapText(main.getWindow().getDecorView(), main.getString(R.string.tab_schedule_week));
        frames(main.getWindow().getDecorView());
        View week = page(main, 1);
        // Strictly more rows than today's, so the week must hold at least one meeting on another
        // day.
        MainLooperWait.until(() -> rows(week).getItemCount() > todays.size());
        Screens.save(main, "job18-week");
        Teaching first = (Teaching) rows(week).getItem(0);
        tapText(week, first.getStudentGroup().getSubject().getName());

        JsonObject meeting = server.store().find("teachings", "id", first.getId());
        // The detail dialog is found by its meeting number; its body must show that meeting's
        // materialPlan.
        Dialog detail = dialogWith("Pertemuan ke-" + Store.i(meeting, "meetingTo"));
        Screens.save(detail, "job18-detail");
        assertTrue(Screens.visibleText(detail.getWindow().getDecorView()).contains(Store.s(meeting, "materialPlan")));
    }

    @Test
    public void aParentSeesTheClassesOfTheChosenChild() {
        MainActivity main = Sessions.signIn("hendra", "ortu123", "Orang Tua");
        // The parent's home screen lists the children; the chosen child is ticked before opening
        // the schedule.
        View students = main.findViewById(R.id.frameLayout);
        MainLooperWait.until(() -> Screens.find(students, "Siti Rahmawati") != null);
        View siti = (View) Screens.find(students, "Siti Rahmawati").getParent();
        // Climbs from the name's text view until an ancestor holds the cbUser checkbox, then ticks
        // that.
        while (siti.findViewById(R.id.cbUser) == null) {
            siti = (View) siti.getParent();
        }
        tap(siti.findViewById(R.id.cbUser));

        openSchedule(main, R.string.nav_lecture_schedules);
        // Page 1 is the week tab, read without tapping the tab first.
        View week = page(main, 1);
        // Meetings of the child with that student number, used to check that no other student's
        // class is shown.
        List<JsonObject> sitis = meetingsOf(server.store(), "2301002");
        // Waiting for at least one row keeps the loop below from passing on an empty list.
        MainLooperWait.until(() -> rows(week).getItemCount() > 0);
        for (int i = 0; i < rows(week).getItemCount(); i++) {
            // Each shown Teaching is looked up in the store by id. Gson's JsonObject equality
            // compares members, so contains matches by content.
            JsonObject meeting = server.store().find("teachings", "id", ((Teaching) rows(week).getItem(i)).getId());
            assertTrue("not Siti's: " + meeting, sitis.contains(meeting));
        }
    }

    // ------------------------------------------------------------------ job 19

    @Test
    public void examSchedulesShowTheMidAndFinalExamsAndTheThesisExam() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        openSchedule(main, R.string.nav_schedule_examination);

        // The first exam tab should list exactly the student's UTS and UAS meetings.
        int exams = 0;
        for (JsonObject t : meetingsOf(server.store(), "2301001")) {
            if ("UTS".equals(Store.s(t, "type")) || "UAS".equals(Store.s(t, "type"))) {
                exams++;
            }
        }
        // A final copy so the lambda below can read the count.
        int expected = exams;
        View uts = page(main, 0);
        MainLooperWait.until(() -> rows(uts).getItemCount() == expected);

        tapText(main.getWindow().getDecorView(), main.getString(R.string.tab_schedule_exam2));
        frames(main.getWindow().getDecorView());
        View others = page(main, 1);
        String title = Store.s(server.store().find("projects", "studentId", "2301001"), "title");
        RecyclerView projectExams = others.findViewById(R.id.rvMain);
        // Both the adapter count and the bound child count must be 1, so the row's text exists
        // before it is read.
        MainLooperWait.until(() -> rows(others).getItemCount() == 1 && projectExams.getChildCount() == 1);
        Screens.save(main, "job19-project");
        String row = Screens.visibleText(projectExams);
        assertTrue(row, row.contains(title) && row.contains("PENGUJI:"));
        // Every examiner id of the first projectExaminations row must appear by employee name in
        // that row.
        for (String examiner : Store.strings(server.store().table("projectExaminations").get(0), "examinerIds")) {
            String name = Store.s(server.store().find("employees", "id", examiner), "name");
            assertTrue(name, row.contains(name));
        }
    }

    @Test
    public void aSupervisorOpensTheThesisExamOfAStudent() {
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Dosen");
        openSchedule(main, R.string.nav_schedule_examination);
        tapText(main.getWindow().getDecorView(), main.getString(R.string.tab_schedule_exam2));
        frames(main.getWindow().getDecorView());
        View others = page(main, 1);
        RecyclerView projectExams = others.findViewById(R.id.rvMain);
        // The project exam tab of the lecturer's role must show a row bearing the student's name
        // before it is tapped.
        MainLooperWait.until(() -> projectExams.getChildCount() > 0 && Screens.find(projectExams, "Andi Pratama") != null);

        tapText(projectExams, "Andi Pratama");

        String title = Store.s(server.store().find("projects", "studentId", "2301001"), "title");
        // The exam detail dialog is the one showing "PENGUJI:"; it must carry the student's
        // project title.
        String dialog = Screens.visibleText(dialogWith("PENGUJI:").getWindow().getDecorView());
        assertTrue(dialog, dialog.contains(title));
    }

    // ------------------------------------------------------------------ job 20

    @Test
    public void theAcademicCalendarFollowsThePickedPeriod() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        openSchedule(main, R.string.nav_schedule_academic);
        View list = main.findViewById(R.id.frameLayout);
        // The active period's entry shows first, before any period is picked.
        MainLooperWait.until(() -> Screens.find(list, "Pengisian KRS semester Ganjil 2025/2026") != null);
        MainLooperWait.requestsEnded(); // the dashboard's answer fills the period menu with this user's periods

        // The period picker is opened from the toolbar's "Periode" action; the "Genap" choice is
        // then tapped in its dialog.
        tapText(main.findViewById(R.id.toolbar), "Periode");
        Screens.tapInDialog("Genap");

        // The list must both gain the other period's entry and lose the first one, so a merged
        // list fails.
        MainLooperWait.until(() -> Screens.find(list, "Pengisian KRS semester Genap 2024/2025") != null
                && Screens.find(list, "Pengisian KRS semester Ganjil 2025/2026") == null);
        Screens.save(main, "job20-academic");
        MainLooperWait.until(() -> Screens.find(list, "2024/2025") != null);
    }

    @Test
    public void anAdviserSeesTheAcademicCalendar() {
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Penasehat Akademik");
        openSchedule(main, R.string.nav_schedule_academic);
        // The list is read only once the academic fragment is the shown one.
        MainLooperWait.until(() -> shown(main) instanceof ScheduleAcademicFragment);
        // Expected rows are the store's academic dates of the active period.
        List<JsonObject> dates = server.store().where("academicCalendars", "periodId", Store.s(server.store().activePeriod(), "id"));
        View list = shown(main).getView();
        // Row count must match and the first date's description must be on screen.
        MainLooperWait.until(() -> rows(list).getItemCount() == dates.size()
                && Screens.find(list, Store.s(dates.get(0), "description")) != null);
    }

    // ------------------------------------------------------------------ job 21

    /** Signs in as Dr. Budi (dosen, pakad) with no calendar permission yet, up to the role list. */
    private static Activity roleChoiceWithoutCalendar() {
        // Signs in by typing into the login screen, so the calendar permission has not been asked
        // yet.
        LoginActivity login = Sessions.loginScreen();
        ((EditText) login.findViewById(R.id.etUsername)).setText("198703152015041001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("dosen123");
        login.findViewById(R.id.btnLogin).performClick();
        // The role list loads after login; the wait below holds until the "Dosen" role row
        // appears.
        Activity roles = Sessions.next(login, ChooseRoleActivity.class);
        ViewGroup list = roles.findViewById(R.id.llRole);
        MainLooperWait.until(() -> Screens.find(list, "Dosen") != null);
        View row = Screens.find(list, "Dosen");
        // Climbs from the role's label to the direct child of llRole and clicks that child.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Picking the role must lead to a permission request before the test can answer it.
        MainLooperWait.until(() -> shadowOf(roles).getLastRequestedPermission() != null);
        // Takes the activity started with the request off the shadow's queue.
        shadowOf(roles).getNextStartedActivity();
        return roles;
    }

    /** The system's answer to the calendar permission request of {@code roles}. */
    private static void answerCalendarRequest(Activity roles, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(roles).getLastRequestedPermission();
        // Only a granted answer also grants the permissions app-wide, so later permission checks
        // agree with the result.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The result array holds two copies of result, one for each of two requested permissions.
        roles.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    /**
     * Counts the rows whose text starts with prefix, such as an event code or a code plus an id.
     */
    private static int count(List<String> rows, String prefix) {
        int n = 0;
        for (String row : rows) {
            n += row.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void thePhoneCalendarFollowsRoleChoiceSettingsAndLogout() throws Exception {
        Activity roles = roleChoiceWithoutCalendar();
        answerCalendarRequest(roles, PackageManager.PERMISSION_GRANTED);
        MainActivity main = (MainActivity) Sessions.next(roles, MainActivity.class);

        // Expected class events: every meeting of the active period's groups whose lecturerIds
        // include this lecturer.
        int teachings = 0;
        for (JsonObject g : server.store().where("studentGroups", "periodId", Store.s(server.store().activePeriod(), "id"))) {
            teachings += Store.contains(Store.arr(g, "lecturerIds"), "198703152015041001")
                    ? server.store().where("teachings", "studentGroupId", Store.i(g, "id")).size() : 0;
        }
        // Expected to-do events are the to-dos of user 7, the signed-in lecturer.
        int todos = server.store().where("todos", "userId", 7).size();
        int dates = server.store().where("academicCalendars", "periodId", Store.s(server.store().activePeriod(), "id")).size();
        // the academic dates are written last
        MainLooperWait.until(() -> count(calendarRows(), ScheduleUtils.EVENT_CODE_ACADEMIC_CALENDAR) == dates);
        // Snapshot after the academic dates are in; total is reused to check how many rows the
        // settings reload leaves.
        List<String> rows = calendarRows();
        int total = rows.size();
        assertEquals(teachings, count(rows, ScheduleUtils.EVENT_CODE_TEACHING));
        assertEquals(todos, count(rows, ScheduleUtils.EVENT_CODE_TODO));
        assertEquals(dates, count(rows, ScheduleUtils.EVENT_CODE_ACADEMIC_CALENDAR));
        // The project exam event has a fixed title and description and a 15-minute reminder.
        assertTrue(rows.toString(), rows.contains(ScheduleUtils.EVENT_CODE_PROJECT_EXAM + "1|Project Examination|Tahap : SEMPRO|15"));
        // a class at 13:00 (TI-5A's Thursday slot) is written at 13:00 on its day in Asia/Jakarta
        JsonObject afternoon = null;
        // The first meeting of group 11 starting at 13:00; the test fails further down if there is
        // none.
        for (JsonObject t : server.store().where("teachings", "studentGroupId", 11)) {
            if (afternoon == null && "13:00".equals(Store.s(t, "startTime"))) {
                afternoon = t;
            }
        }
        // Both times are compared in Asia/Jakarta, so the event must start at 13:00 local time on
        // the meeting's day.
        ZoneId wib = ZoneId.of("Asia/Jakarta");
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Events.CONTENT_URI, new String[]{Events.DTSTART},
                Events.CUSTOM_APP_URI + " = ?", new String[]{ScheduleUtils.EVENT_CODE_TEACHING + Store.i(afternoon, "id")}, null)) {
            assertTrue(c.moveToFirst());
            // Expected value: the meeting's stored date read as a Jakarta date, at 13:00.
            assertEquals(Instant.ofEpochMilli(Store.l(afternoon, "date")).atZone(wib).toLocalDate().atTime(13, 0),
                    Instant.ofEpochMilli(c.getLong(0)).atZone(wib).toLocalDateTime());
        }

        // the next load, from the settings: no personal schedule, reminders 30 minutes before
        Screens.drawerEntry(main, main.getString(R.string.nav_setting));
        ((CompoundButton) main.findViewById(R.id.swPersonalSchedule)).setChecked(false);
        ((Spinner) main.findViewById(R.id.spNotificationTime)).setSelection(3);
        // In the settings, the personal schedule switch is turned off and spinner position 3 is
        // selected before saving.
        Screens.save(main, "job21-settings");
        // Saving rewrites the calendar from the new settings.
        tap(main.findViewById(R.id.btSaveCalendar));
        // one read a check: with any old event left, the first row is that event with its 15 minutes
        MainLooperWait.until(() -> {
            List<String> now = calendarRows();
            return now.size() == total - todos && now.get(0).endsWith("|30");
        });
        rows = calendarRows();
        // The rewritten calendar holds no to-do events but still every class event.
        assertEquals(0, count(rows, ScheduleUtils.EVENT_CODE_TODO));
        assertEquals(teachings, count(rows, ScheduleUtils.EVENT_CODE_TEACHING));

        Screens.drawerEntry(main, main.getString(R.string.nav_log_out));
        // button1 is the positive button of the logout confirmation.
        tap(dialogWith("Apakah anda ingin logout?").getWindow().getDecorView().findViewById(android.R.id.button1));
        // Logging out must clear every event the app wrote.
        MainLooperWait.until(() -> calendarRows().isEmpty());
    }

    @Test
    public void aRefusedCalendarPermissionWritesNothing() {
        Activity roles = roleChoiceWithoutCalendar();
        answerCalendarRequest(roles, PackageManager.PERMISSION_DENIED);

        // Refusing the permission shows this toast.
        toastSays("Ijin akses kalender tidak diberikan");
        // The main screen still opens after the refusal.
        Sessions.next(roles, MainActivity.class);
        // After every request has ended, no event may have been written.
        MainLooperWait.requestsEnded();
        assertTrue(calendarRows().isEmpty());
    }

    @Test
    public void anOfflineResyncClosesItsProgressDialog() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        // Waits for the sign-in requests to end before going offline, so only the resync meets the
        // missing network.
        MainLooperWait.requestsEnded();
        Screens.drawerEntry(main, main.getString(R.string.nav_setting));
        // A null active network makes the device look offline to the app.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(main.findViewById(R.id.btSaveCalendar));
        Dialog progress = ShadowDialog.getLatestDialog();
        // Saving must first show a progress dialog; the test then requires it to close even though
        // the resync cannot reach the server.
        assertTrue(progress instanceof ProgressDialog);
        MainLooperWait.until(() -> !progress.isShowing());
    }

    // ------------------------------------------------------------------ job 54

    /** The list row that holds the shown text {@code text}. */
    private static View rowWith(View list, String text) {
        // Climbs from the shown text to the row that is a direct child of the RecyclerView, so
        // long-presses hit the whole row.
        RecyclerView rv = list.findViewById(R.id.rvMain);
        MainLooperWait.until(() -> Screens.find(rv, text) != null);
        View row = Screens.find(rv, text);
        while (row.getParent() != rv) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Long-presses the to-do row showing {@code text} and picks {@code option} from its sheet. */
    private static void option(View list, String text, String option) {
        // A long press opens the row's option sheet; the option is then tapped by its text.
        Screens.longPress(rowWith(list, text));
        Screens.tapInDialog(option);
    }

    /** Sends the creator or editor screen and hands its result to the list that opened it. */
    private static void send(MainActivity main, Activity creator) {
        // "Kirim" is the send action of both the creator and the editor screens.
        tapText(creator.getWindow().getDecorView(), "Kirim");
        // The list only gets a result after the creator screen finishes itself.
        MainLooperWait.until(creator::isFinishing);
        // Robolectric does not pass results between activities, so the creator's intent and result
        // code are handed to the main activity by hand.
        shadowOf(main).receiveResult(creator.getIntent(), shadowOf(creator).getResultCode(), null);
    }

    @Test
    public void aToDoIsCreatedEditedFinishedAndDeletedWithItsCalendarEntry() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        Sessions.forgetStarted(); // the location permission request of MainActivity
        openSchedule(main, R.string.nav_schedule_personal);
        View latest = page(main, 0);
        // The list must hold exactly the store's to-dos of user 1, the signed-in student.
        MainLooperWait.until(() -> rows(latest).getItemCount() == server.store().where("todos", "userId", 1).size());

        tap(latest.findViewById(R.id.fab));
        Activity creator = Sessions.next(main, ToDoCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etPost)).setText("Rapat himpunan");
        // The new to-do is dated three days from the device's today.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        tap(creator.findViewById(R.id.llDate));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects.
        datePicker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(creator.findViewById(R.id.llTime));
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is set to 14:30 and confirmed with the positive button.
        timePicker.updateTime(14, 30);
        tap(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.save(creator, "job54-creator");
        send(main, creator);

        MainLooperWait.until(() -> server.store().find("todos", "content", "Rapat himpunan") != null);
        JsonObject todo = server.store().find("todos", "content", "Rapat himpunan");
        // %tF prints the picked day as yyyy-MM-dd, so with day 14 the store must hold that day at
        // 14:30.
        assertEquals(String.format("%tF 14:30", day), server.store().format(Store.l(todo, "date"), "yyyy-MM-dd HH:mm"));
        // Event code of this to-do: the to-do prefix followed by its store id.
        String code = ScheduleUtils.EVENT_CODE_TODO + Store.i(todo, "id");
        // The calendar row must show the text as title, an empty description and a 15-minute
        // reminder.
        MainLooperWait.until(() -> calendarRows().contains(code + "|Rapat himpunan||15"));

        option(latest, "Rapat himpunan", "Ubah");
        Activity editor = Sessions.next(main, ToDoEditorActivity.class);
        ((EditText) editor.findViewById(R.id.etPost)).setText("Rapat himpunan mahasiswa");
        send(main, editor);
        // The condition reads the to-do object fetched above, so it only turns true if the store
        // changes that object itself.
        MainLooperWait.until(() -> "Rapat himpunan mahasiswa".equals(Store.s(todo, "content"))
                && calendarRows().contains(code + "|Rapat himpunan mahasiswa||15"));

        option(latest, "Rapat himpunan mahasiswa", "Tandai Selesai");
        // A finished to-do keeps its event but loses the reminder, so the row ends in "||".
        MainLooperWait.until(() -> Store.b(todo, "finish") && calendarRows().contains(code + "|Rapat himpunan mahasiswa||"));
        View finished = rowWith(latest, "Rapat himpunan mahasiswa");
        // The finished row shows its status image.
        MainLooperWait.until(() -> finished.findViewById(R.id.imgStatus).getVisibility() == View.VISIBLE);
        Screens.save(main, "job54-finished");

        option(latest, "Rapat himpunan mahasiswa", "Hapus");
        // button1 confirms the delete dialog.
        tap(dialogWith("Apakah anda yakin ingin menghapus Todo ini?").getWindow().getDecorView().findViewById(android.R.id.button1));
        // Deleting must remove the to-do from the store, its calendar event, and its list row.
        MainLooperWait.until(() -> server.store().find("todos", "id", Store.i(todo, "id")) == null
                && count(calendarRows(), code) == 0
                && Screens.find(latest.findViewById(R.id.rvMain), "Rapat himpunan mahasiswa") == null);
    }

    @Test
    public void aToDoWithoutTextIsRefused() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        Sessions.forgetStarted(); // the location permission request of MainActivity
        openSchedule(main, R.string.nav_schedule_personal);
        tap(page(main, 0).findViewById(R.id.fab));
        Activity creator = Sessions.next(main, ToDoCreatorActivity.class);

        // "Kirim" is tapped with the text field left empty.
        tapText(creator.getWindow().getDecorView(), "Kirim");

        // The refusal toast is expected, and the creator must stay open.
        toastSays("Catatan harus diisi.");
        assertFalse(creator.isFinishing());
        // The store must still hold three to-dos for user 1, the same count the list starts with.
        assertEquals(3, server.store().where("todos", "userId", 1).size());
    }
}
