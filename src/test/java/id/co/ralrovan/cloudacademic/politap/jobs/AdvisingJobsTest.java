/*
 * Covers a lecturer's advising of students, a parent's choice of child, push messages and the
 * admission form, against the server of StandInServerTest. advisee signs the adviser in and opens
 * one student's GuardianshipActivity. push, posted and notification feed data messages into
 * BaseFirebaseMessagingService, isolate the single notification each message posts and fire its
 * content intent to see what it starts. approved reads a student's plan approval for one period
 * straight from the store, so screen actions are checked against server state. The admission case
 * needs no sign-in and checks only field validation.
 */
package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.tab;
import static id.co.ralrovan.cloudacademic.politap.Sessions.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.ListConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.WelcomeScreenActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailForumActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailPostForumActivity;
import id.co.ralrovan.cloudacademic.politap.activities.lecture.GuardianshipActivity;
import id.co.ralrovan.cloudacademic.politap.activities.pmb.PMBMainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.pmb.PMBRegistrationActivity;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.AnnouncementFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ConsultationEmployeeFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.EventFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.GradeAndPresenceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KRSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentForParentFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentGroupFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.TranscriptFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture.StudentGuardianshipFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLFinanceFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLScheduleRoutineFragment;
import id.co.ralrovan.cloudacademic.politap.models.academics.MenuPeriode;
import id.co.ralrovan.cloudacademic.politap.services.TrackerService;
import id.co.ralrovan.cloudacademic.politap.services.fcm.BaseFirebaseMessagingService;

/** Jobs 11, 49, 50, 52, 53, 55: advising, parents, push notifications and admission. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvisingJobsTest extends StandInServerTest {

    /** Signs the adviser in as a lecturer, opens Akademik > Perwalian and the advisee's record. */
    private GuardianshipActivity advisee(String name) {
        // The adviser signs in with the lecturer role. The period list held by MenuPeriode must be
        // non-empty before the guardianship screen is opened.
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Dosen");
        MainLooperWait.until(() -> MenuPeriode.getInstance().getArraylistID().size() > 0);
        // The group header is tapped first, then the entry under it.
        Screens.drawerEntry(main, main.getString(R.string.nav_header_academic));
        Screens.drawerEntry(main, main.getString(R.string.nav_academic_guardianship));
        MainLooperWait.until(() -> Screens.shown(main) instanceof StudentGuardianshipFragment);
        Fragment list = Screens.shown(main);
        // The advisee list loads from the server, so the name is waited for before its row is
        // tapped.
        MainLooperWait.until(() -> Screens.find(list.getView(), name) != null);
        Screens.tap(Screens.find(list.getView(), name));
        GuardianshipActivity record = started(main, GuardianshipActivity.class);
        Screens.frames(record.getWindow().getDecorView());
        return record;
    }

    /** A data message of {@code type} as the messaging library hands it to the app's service. */
    private static void push(BaseFirebaseMessagingService service, String type, String... more) {
        // Data messages arrive as string pairs, and the type key selects the handling. more holds
        // alternating keys and values, so it needs an even length: "data", "1" becomes data=1.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        for (int i = 0; i < more.length; i += 2) {
            bundle.putString(more[i], more[i + 1]);
        }
        // onMessageReceived is called directly, which runs the app's handling on this thread
        // without the library's delivery.
        service.onMessageReceived(new RemoteMessage(bundle));
    }

    /** The one notification posted since {@code before} was taken. */
    private static Notification posted(NotificationManager manager, List<Notification> before) {
        // The notifications present before the push are removed from a copy of all notifications,
        // compared by identity. Exactly one must remain.
        List<Notification> now = new ArrayList<>(shadowOf(manager).getAllNotifications());
        now.removeAll(before);
        assertEquals(1, now.size());
        return now.get(0);
    }

    /** Receives {@code type} with the given key/value pairs, taps the notification; returns the Intent the tap starts. */
    private static Intent notification(BaseFirebaseMessagingService service, NotificationManager manager,
                                       String expectedTitle, String type, String... more) throws PendingIntent.CanceledException {
        // The snapshot is taken before the push so that posted can tell the new notification
        // apart.
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());
        push(service, type, more);
        Notification shown = posted(manager, before);
        assertEquals(expectedTitle, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // After this, the next started activity read below can only be the one the content intent
        // launches.
        Sessions.forgetStarted(); // the screens started before the tap
        // send fires the PendingIntent as a tap on the notification would. It may throw
        // CanceledException.
        shown.contentIntent.send();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void job11_pushesBecomeNotificationsThatOpenMainActivitysScreens() throws Exception {
        Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        BaseFirebaseMessagingService service = Robolectric.buildService(BaseFirebaseMessagingService.class).create().get();
        // Each row gives a message type, the expected notification title and the fragment
        // MainActivity must show when built from the tap's intent. Several types share the generic
        // title.
        Object[][] cases = {
                {"news", "Pengumuman UTS", AnnouncementFragment.class},
                {"event", "Ada Acara Baru", EventFragment.class},
                {"forum", "Post Forum Baru", StudentGroupFragment.class},
                {"consultation", "Pesan konsultasi baru", ConsultationEmployeeFragment.class},
                {"krs", "Masa pembuatan KRS sudah dibuka", KRSFragment.class},
                {"validasikrs", "Ada Notifikasi Baru", KRSFragment.class},
                {"kelasganti", "Ada Notifikasi Baru", TLScheduleRoutineFragment.class},
                {"payment", "Ada Notifikasi Baru", TLFinanceFragment.class},
        };
        for (Object[] c : cases) {
            String type = (String) c[0];
            // Only "news" takes its title from the message's title field. The other types get
            // their titles from the app.
            Intent tap = "news".equals(type)
                    ? notification(service, manager, "Pengumuman UTS", type, "title", "Pengumuman UTS")
                    : notification(service, manager, (String) c[1], type);
            assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
            // The type travels to MainActivity in the intentTo extra, which picks the screen it
            // opens.
            assertEquals(type, tap.getStringExtra("intentTo"));
            // A fresh MainActivity is built from the tapped intent to prove that the intent alone
            // routes to the right fragment.
            MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().visible().get();
            MainLooperWait.until(() -> ((Class<?>) c[2]).isInstance(Screens.shown(opened)));
        }

        // a bill's message names the signed-in user
        List<Notification> before = new ArrayList<>(shadowOf(manager).getAllNotifications());
        // The {nama} placeholder must be replaced by the signed-in user's full name in the
        // notification text.
        push(service, "bill", "message", "Yth. {nama}, tagihan SPP jatuh tempo.");
        assertEquals("Yth. Andi Pratama, tagihan SPP jatuh tempo.",
                posted(manager, before).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void job11_pushesWithDataOpenTheirDetailScreens() throws Exception {
        Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        BaseFirebaseMessagingService service = Robolectric.buildService(BaseFirebaseMessagingService.class).create().get();

        // The data value is a number or a JSON object with an id. Each detail activity is built
        // from the tap's intent and must then load its content by that id from the server.
        Intent tap = notification(service, manager, "Komentar baru", "forumComment", "data", "1", "title", "Komentar baru");
        Activity post = Robolectric.buildActivity(DetailPostForumActivity.class, tap).setup().visible().get();
        MainLooperWait.until(() -> Screens.find(post.getWindow().getDecorView(), "Selamat datang di kelas Pemrograman Mobile") != null);
        Screens.save(post, "job11-forum-comment");

        tap = notification(service, manager, "Post Forum Baru", "forum", "data", "{\"id\":11,\"name\":\"TI-5A\"}");
        Activity forum = Robolectric.buildActivity(DetailForumActivity.class, tap).setup().visible().get();
        MainLooperWait.until(() -> Screens.find(forum.getWindow().getDecorView(), "Pertanyaan tentang emulator") != null);

        // The consultation push titles its notification with the name carried in its data.
        tap = notification(service, manager, "Rina Wulandari, M.T.", "consultation",
                "data", "{\"id\":\"199001202018032002\",\"name\":\"Rina Wulandari, M.T.\"}");
        Activity consultations = Robolectric.buildActivity(ListConsultationActivity.class, tap).setup().visible().get();
        MainLooperWait.until(() -> Screens.find(consultations.getWindow().getDecorView(), "Tugas Keamanan Informasi") != null);

        // consultationComment puts "Komentar dari " in front of the message's title field.
        tap = notification(service, manager, "Komentar dari Dr. Budi", "consultationComment",
                "data", "{\"id\":1,\"topic\":\"Rencana studi semester 5\",\"pakad\":true}", "title", "Dr. Budi");
        Activity comments = Robolectric.buildActivity(DetailConsultationActivity.class, tap).setup().visible().get();
        MainLooperWait.until(() -> Screens.find(comments.getWindow().getDecorView(), "Baik Pak, terima kasih.") != null);
    }

    @Test
    public void job11_aTrackingPushStartsTheTrackerWhichReportsTheStudent() {
        Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        Application app = RuntimeEnvironment.getApplication();
        BaseFirebaseMessagingService service = Robolectric.buildService(BaseFirebaseMessagingService.class).create().get();
        // the lecturer has started today's meeting of Andi's class, where he has no attendance yet
        JsonObject meeting = ScheduleJobsTest.todaysMeetingsOf(server.store(), "2301001").get(0);
        // Precondition: the student has no attendance entry yet. Setting the status to Dimulai
        // marks the meeting as started in the store.
        assertFalse(meeting.getAsJsonObject("attendance").has("2301001"));
        meeting.addProperty("status", "Dimulai");
        // The meeting id is what the push carries and what the tracker must report against.
        String teachingId = meeting.get("id").getAsString();

        // Drains the queue of started services, so later checks see only services the push starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the sign-in started
        }
        // without GPS the push is dropped
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off, the push starts no service.
        push(service, "tracking", "data", teachingId);
        assertNull(shadowOf(app).getNextStartedService());

        // With GPS on and fine location granted, the same push starts TrackerService with the
        // meeting id in the teachingId extra.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        push(service, "tracking", "data", teachingId);
        Intent tracker = shadowOf(app).getNextStartedService();
        assertEquals(TrackerService.class.getName(), tracker.getComponent().getClassName());
        assertEquals(teachingId, tracker.getStringExtra("teachingId"));

        // The tracker is run from the captured intent. It must record the student as "H" in the
        // meeting's attendance.
        Robolectric.buildService(TrackerService.class, tracker).create().startCommand(0, 1);
        MainLooperWait.until(() -> meeting.getAsJsonObject("attendance").has("2301001")
                && "H".equals(meeting.getAsJsonObject("attendance").get("2301001").getAsString()));
    }

    /** Answers the confirmation that shows last with its positive button, once it asks {@code question}. */
    private static void confirm(String question) {
        // The dialog is found by its question text, and its positive button is tapped.
        Screens.tap(((android.support.v7.app.AlertDialog) Screens.dialogWith(question)).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Scans the student's guardianship rows for period 20251 and returns that row's approved flag.
     * It throws if there is no such row, so a missing plan fails the test instead of reading as
     * not approved.
     */
    private boolean approved(String nim) {
        for (JsonObject row : server.store().where("guardianships", "studentId", nim)) {
            if ("20251".equals(row.get("periodId").getAsString())) {
                return row.get("approved").getAsBoolean();
            }
        }
        throw new AssertionError("no KRS of " + nim);
    }

    @Test
    public void job49_anAdviserOpensAnAdviseesRecord() throws Exception {
        GuardianshipActivity record = advisee("Dewi Lestari");
        Screens.save(record, "job49-record");
        // The toolbar must show the name and the NIM on two lines.
        String header = FinanceJobsTest.text(record.findViewById(R.id.toolbar));
        assertTrue(header, header.contains("Dewi Lestari\n2301004"));

        // Each tab opens its own fragment, and each one is awaited until content from the server
        // shows.
        KRSFragment krs = tab(record, "KRS", KRSFragment.class);
        MainLooperWait.until(() -> FinanceJobsTest.text(krs.getView()).contains("Pemrograman Mobile"));
        Fragment transcript = tab(record, "Transkrip", TranscriptFragment.class);
        MainLooperWait.until(() -> FinanceJobsTest.text(transcript.getView()).contains("Pemrograman Berorientasi Objek"));
        Fragment grades = tab(record, "Nilai & Presensi", GradeAndPresenceFragment.class);
        MainLooperWait.until(() -> FinanceJobsTest.text(grades.getView()).contains("Rekayasa Perangkat Lunak"));
    }

    @Test
    public void job49_anAcademicAdviserListsTheAdvisees() throws Exception {
        // The same account with the Penasehat Akademik role reaches its advisees from its own
        // drawer entry. One student of the data is not among them.
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Penasehat Akademik");
        MainLooperWait.until(() -> MenuPeriode.getInstance().getArraylistID().size() > 0);
        Screens.drawerEntry(main, main.getString(R.string.nav_academic_pakad));
        MainLooperWait.until(() -> Screens.shown(main) instanceof StudentGuardianshipFragment);
        Fragment list = Screens.shown(main);
        MainLooperWait.until(() -> FinanceJobsTest.text(list.getView()).contains("Dewi Lestari"));
        Screens.save(main, "job49-pakad");
        String shown = FinanceJobsTest.text(list.getView());
        assertTrue(shown, shown.contains("Andi Pratama") && shown.contains("Rizky Maulana"));
        assertFalse(shown, shown.contains("Siti Rahmawati"));

        Screens.tap(Screens.find(list.getView(), "Rizky Maulana"));
        GuardianshipActivity record = started(main, GuardianshipActivity.class);
        assertTrue(FinanceJobsTest.text(record.findViewById(R.id.toolbar)).contains("2301003"));
    }

    @Test
    public void job50_anAdviserValidatesAndCancelsAPlanAndTheStudentSeesIt() throws Exception {
        GuardianshipActivity record = advisee("Dewi Lestari");
        KRSFragment plan = tab(record, "KRS", KRSFragment.class);
        MainLooperWait.until(() -> FinanceJobsTest.text(plan.getView()).contains("Validasi KRS"));

        // The plan is validated, cancelled and validated again. Each step passes a confirmation
        // and is checked both on the screen label and in the store.
        Screens.tap(Screens.shows(plan.getView(), "Validasi KRS"));
        confirm("Apakah anda yakin ingin menyetujui KRS ini?");
        MainLooperWait.until(() -> FinanceJobsTest.text(plan.getView()).contains("KRS sudah disetujui"));
        assertTrue(approved("2301004"));
        Screens.save(record, "job50-validated");

        Screens.tap(Screens.shows(plan.getView(), "Batalkan Validasi KRS"));
        confirm("Apakah anda ingin membatalkan KRS ini?");
        MainLooperWait.until(() -> FinanceJobsTest.text(plan.getView()).contains("KRS belum disetujui"));
        assertFalse(approved("2301004"));

        Screens.tap(Screens.shows(plan.getView(), "Validasi KRS"));
        confirm("Apakah anda yakin ingin menyetujui KRS ini?");
        // After the second validation only the store is awaited.
        MainLooperWait.until(() -> approved("2301004"));

        // The student then signs in and must see the approved state on their own KRS screen.
        MainActivity student = Sessions.signIn("2301004", "mhs123", "Mahasiswa");
        Screens.drawerEntry(student, student.getString(R.string.nav_header_academic));
        Screens.drawerEntry(student, student.getString(R.string.nav_krs));
        MainLooperWait.until(() -> Screens.shown(student) instanceof KRSFragment
                && FinanceJobsTest.text(Screens.shown(student).getView()).contains("KRS sudah disetujui"));
    }

    @Test
    public void job52_aParentChoosesAChildAndKeepsAtLeastOne() throws Exception {
        MainActivity main = Sessions.signIn("hendra", "ortu123", "Orang Tua");
        MainLooperWait.until(() -> Screens.shown(main) instanceof StudentForParentFragment);
        Fragment children = Screens.shown(main);
        MainLooperWait.until(() -> Screens.find(children.getView(), "Siti Rahmawati") != null);
        // the first child is taken until the parent chooses
        assertEquals("2301001", main.getDefaultNimForParent());

        // Choosing the second child changes the NIM that MainActivity uses for the parent from
        // 2301001 to 2301002.
        FinanceJobsTest.chooseChild(main, "Siti Rahmawati");
        assertEquals("2301002", main.getDefaultNimForParent());
        Screens.save(main, "job52-children");

        // the chosen child cannot be unticked
        FinanceJobsTest.chooseChild(main, "Siti Rahmawati");
        // Unticking the only chosen child is refused with a toast, and the choice stays.
        assertEquals("Pastikan anda memilih setidaknya satu mahasiswa", ShadowToast.getTextOfLatestToast());
        assertEquals("2301002", main.getDefaultNimForParent());

        // kept when the list is opened again
        Screens.drawerEntry(main, main.getString(R.string.nav_choose_student));
        // The list reopened from the drawer must be a new fragment, and its boxes must show the
        // kept choice.
        MainLooperWait.until(() -> Screens.shown(main) != children && Screens.find(Screens.shown(main).getView(), "Siti Rahmawati") != null);
        Fragment again = Screens.shown(main);
        assertTrue(childBox(again, "Siti Rahmawati").isChecked());
        assertFalse(childBox(again, "Andi Pratama").isChecked());
    }

    private static CheckBox childBox(Fragment list, String name) {
        // Climbs from the view showing the name to the nearest ancestor that contains a cbUser
        // box, which is that child's row.
        View row = Screens.find(list.getView(), name);
        while (row.findViewById(R.id.cbUser) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.cbUser);
    }

    @Test
    public void job53_aParentFollowsTheChosenChildsAcademicsAndSchedule() throws Exception {
        MainActivity main = Sessions.signIn("hendra", "ortu123", "Orang Tua");
        FinanceJobsTest.chooseChild(main, "Siti Rahmawati");

        Screens.drawerEntry(main, main.getString(R.string.nav_header_academic_parent));
        Screens.drawerEntry(main, main.getString(R.string.nav_academic_general));
        // With the second child chosen, the KRS must show that child's courses and none of the
        // first child's.
        KRSFragment krs = tab(main, "KRS", KRSFragment.class);
        MainLooperWait.until(() -> FinanceJobsTest.text(krs.getView()).contains("Sistem Informasi Akuntansi"));
        assertFalse(FinanceJobsTest.text(krs.getView()).contains("Pemrograman Mobile"));

        // The schedule likewise follows the chosen child.
        Screens.drawerEntry(main, main.getString(R.string.nav_header_schedule));
        Screens.drawerEntry(main, main.getString(R.string.nav_lecture_schedules));
        MainLooperWait.until(() -> Screens.shown(main) instanceof TLScheduleRoutineFragment
                && FinanceJobsTest.text(Screens.shown(main).getView()).contains("Analisis Laporan Keuangan"));
        Screens.save(main, "job53-schedule");
    }

    @Test
    public void job55_theAdmissionFormRefusesEmptyFieldsAndAcceptsAFullOne() throws Exception {
        // Admission starts from the welcome screen without any sign-in.
        WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().visible().get();
        Screens.tapText(welcome, "Penerimaan Mahasiswa Baru");
        PMBMainActivity pmb = started(welcome, PMBMainActivity.class);
        Screens.tap(pmb.findViewById(R.id.rlItem1));
        PMBRegistrationActivity form = started(pmb, PMBRegistrationActivity.class);

        // The fields the form validates, in the same order as values below.
        int[] checked = {R.id.etMothersName, R.id.etBirthPlace, R.id.etAddress, R.id.etRT, R.id.etRW,
                R.id.etMobilePhoneNumber, R.id.etEmail};
        // Saving the empty form sets an error on the fields. Two of them are checked.
        Screens.tapText(form, "Simpan");
        assertEquals("Isikan nama ibu anda!", ((EditText) form.findViewById(R.id.etMothersName)).getError());
        assertEquals("Isikan E-Mail anda!", ((EditText) form.findViewById(R.id.etEmail)).getError());
        Screens.save(form, "job55-form");

        String[] values = {"Sri Wahyuni", "Pontianak", "Jl. Merdeka 10", "003", "005", "081234567890", "calon@mail.contoh.id"};
        for (int i = 0; i < checked.length; i++) {
            ((EditText) form.findViewById(checked[i])).setText(values[i]);
        }
        Screens.tapText(form, "Simpan");
        // the form's own sign that every checked field is filled; it is sent nowhere
        assertEquals("false", ShadowLog.getLogsForTag("IsFieldEmpty").get(0).msg);
        // After a valid save the form stays open.
        assertFalse(form.isFinishing());
    }
}
