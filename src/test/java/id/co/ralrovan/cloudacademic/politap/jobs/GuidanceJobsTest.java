/*
 * Drives the final-project guidance and consultation screens through Robolectric, signing in as
 * student, lecturer and adviser accounts and checking against the rows of server.store(). Under
 * Robolectric, an activity started by the app is only recorded as an intent. startedBy takes that
 * intent from the starting activity's shadow and builds the activity from it. returnResult later
 * waits for that activity to finish and delivers its result back. The field started carries the
 * intent between these two calls. Views are found by their shown text, rows by climbing from a
 * text to a container id, and lists are scrolled until a wanted row is wholly on screen.
 * Assertions read store rows directly, since the app's requests change them.
 */
package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.drawerEntry;
import static id.co.ralrovan.cloudacademic.politap.Screens.settle;
import static id.co.ralrovan.cloudacademic.politap.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.ListConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.GuidanceCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.PostConsultationCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailConsultationActivity;
import id.co.ralrovan.cloudacademic.politap.activities.lecture.ThesisGuidanceActivity;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.ConsultationEmployeeFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.lecture.StudentConsultationFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLLectureConsultationFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.tab_layout.TLProjectGuidanceFragment;

/**
 * Final-project guidance and consultation: the student's project and supervision entries, the
 * lecturer's supervision, finding a lecturer and the consultation threads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuidanceJobsTest extends StandInServerTest {

    /** The shown text {@code text} under {@code root}, scrolling its first list until it shows. */
    private static View scrolledTo(View root, String text) {
        // Searches the first shown RecyclerView under root, because the wanted row may lie below
        // the visible area.
        RecyclerView list = firstList(root);
        // Runs up to 30 rounds. Each round passes a wait whose condition holds at once, then
        // scrolls 150 pixels down if the text still does not show in full; 30 rounds scroll 4.500
        // pixels at most.
        for (int i = 0; i < 30 && !wholly(Screens.find(root, text)); i++) {
            MainLooperWait.until(() -> true);
            // With no list under root the loop only waits, and the final assertion decides.
            if (!wholly(Screens.find(root, text)) && list != null) {
                list.scrollBy(0, 150);
            }
        }
        // When the rounds run out, the test fails with the visible text in the message.
        assertTrue(text + " not in " + Screens.visibleText(root), wholly(Screens.find(root, text)));
        // The text is looked up again, so the returned view is the one bound to it now.
        return Screens.find(root, text);
    }

    /** Whether {@code view} is on the screen from top to bottom. */
    private static boolean wholly(View view) {
        Rect seen = new Rect();
        // getGlobalVisibleRect returns false for a view wholly off screen, and a partly clipped
        // view has a smaller visible height. For example, a 120-pixel row with 80 pixels on screen
        // fails. Only the height is compared, and null counts as not shown.
        return view != null && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** The first shown RecyclerView under {@code view}. */
    private static RecyclerView firstList(View view) {
        // Depth-first in child order. A RecyclerView that is not shown is skipped but is still
        // searched inside as a ViewGroup, and null comes back when none is found.
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text the user sees on {@code activity}'s window. */
    private static String text(Activity activity) {
        return Screens.visibleText(activity.getWindow().getDecorView());
    }

    /** Waits until {@code activity} shows {@code text}. */
    private static void waitForText(Activity activity, String text) {
        MainLooperWait.until(() -> Screens.find(activity.getWindow().getDecorView(), text) != null);
    }

    /** Taps the item {@code text} of the dialog shown last, once that dialog shows it. */
    private static void pick(String text) {
        // Only the views of that dialog's window are searched, so the same text elsewhere on the
        // screen is never tapped.
        View dialog = Screens.dialogWith(text).getWindow().getDecorView();
        settle();
        Screens.tap(Screens.shows(dialog, text));
        settle();
    }

    /** Opens Konsultasi once the sign-in's requests, the periods (MenuPeriode) among them, have ended. */
    private static void consultation(MainActivity main) {
        MainLooperWait.requestsEnded();
        // Goes through the forum-and-consultation group to its consultation entry.
        drawerEntry(main, main.getString(R.string.nav_forum_and_consultation), main.getString(R.string.nav_consultation));
    }

    /** Akademik ▸ Bimbingan Tugas Akhir of a student, on its guidance tab. */
    private static MainActivity studentsGuidance(String nim) {
        // Every student here signs in with the same password and the Mahasiswa role.
        MainActivity main = Sessions.signIn(nim, "mhs123", "Mahasiswa");
        drawerEntry(main, main.getString(R.string.nav_header_academic),
                main.getString(R.string.nav_academic_project_guidance_student));
        // Waits for the tab layout before any tab is tapped.
        MainLooperWait.until(() -> shown(main) instanceof TLProjectGuidanceFragment);
        return main;
    }

    /** The approval mark of the guidance row {@code topic}. */
    private static View approvedMark(Activity activity, String topic) {
        // Climbs from the topic text to the llItem row that holds it. The topic must sit inside
        // such a row, or the climb runs off the hierarchy and fails.
        View row = Screens.find(activity.getWindow().getDecorView(), topic);
        while (row.getId() != R.id.llItem) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.imgStatus);
    }

    /**
     * Taps the guidance tab of a TLProjectGuidanceFragment and waits for the row {@code topic} and
     * for the project, whose arrival shows the add button.
     */
    private static void guidanceTab(Activity activity, String topic) {
        Screens.tapText(activity, activity.getString(R.string.tab_thesis_guidance));
        // Screens.frames runs on the window after the tab tap, before the row and the fab are
        // waited for.
        Screens.frames(activity.getWindow().getDecorView());
        waitForText(activity, topic);
        MainLooperWait.until(() -> activity.findViewById(R.id.fab).isShown());
    }

    @Test
    public void job32_aStudentAddsEditsAndDeletesASupervisionEntry() throws Exception {
        MainActivity main = studentsGuidance("2301001");
        // The project card loads first and names both supervisors.
        waitForText(main, "Aplikasi Presensi Kuliah Berbasis QR Code");
        assertTrue(text(main), text(main).contains("Pembimbing 2. Rina Wulandari, M.T."));
        Screens.save(main, "job32-project");
        // The guidance tab must show an existing entry and the add button before the fab is
        // tapped.
        guidanceTab(main, "Rancangan basis data");
        Screens.save(main, "job32-guidances");

        Screens.tap(main.findViewById(R.id.fab));
        // The fab starts the creator, which startedBy builds from the intent the screen handed to
        // the system.
        GuidanceCreatorActivity creator = startedBy(main, GuidanceCreatorActivity.class);
        // The creator's supervisor list loads asynchronously and shows each lecturer with their
        // role.
        waitForText(creator, "Dr. Budi Santoso, M.Kom. (Pembimbing 1)");
        ((Spinner) creator.findViewById(R.id.spLecture)).setSelection(1);
        ((EditText) creator.findViewById(R.id.etTitlePost)).setText("Bab 3 Implementasi");
        ((EditText) creator.findViewById(R.id.etPost)).setText("Pemindai QR pada aplikasi Android.");
        Screens.save(creator, "job32-creator");
        shadowOf(creator).clickMenuItem(R.id.action_send);
        // Waits for the creator to finish and hands its result to the list, which then reloads.
        returnResult(main, creator);
        waitForText(main, "Bab 3 Implementasi");
        // The new row is looked up by topic; its employee id must match the supervisor chosen at
        // spinner position 1.
        JsonObject added = server.store().find("projectGuidances", "topic", "Bab 3 Implementasi");
        assertEquals("199001202018032002", added.get("employeeId").getAsString());

        Screens.longPress(Screens.find(main.getWindow().getDecorView(), "Bab 3 Implementasi"));
        pick("Ubah");
        // Ubah starts the creator again, this time filled in from the entry.
        creator = startedBy(main, GuidanceCreatorActivity.class);
        Screens.save(creator, "job32-edit");
        assertEquals("Bab 3 Implementasi", ((EditText) creator.findViewById(R.id.etTitlePost)).getText().toString());
        ((EditText) creator.findViewById(R.id.etTitlePost)).setText("Bab 3 Implementasi Sistem");
        shadowOf(creator).clickMenuItem(R.id.action_send);
        returnResult(main, creator);
        waitForText(main, "Bab 3 Implementasi Sistem");
        // The same row object is checked after the edit: changing the topic keeps the supervisor.
        assertEquals("199001202018032002", added.get("employeeId").getAsString());

        // deleted while the search shows only the matching entries: the row shown goes
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Looks through the toolbar menu for the search item and types a lower-case query without
        // submitting it.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == R.id.action_search) {
                ((SearchView) menu.getItem(i).getActionView()).setQuery("sistem", false);
            }
        }
        // The query filters the list, so the unmatched entry must disappear before the long press.
        MainLooperWait.until(() -> Screens.find(main.getWindow().getDecorView(), "Rancangan basis data") == null);
        Screens.longPress(Screens.find(main.getWindow().getDecorView(), "Bab 3 Implementasi Sistem"));
        // Hapus asks for confirmation, which YA answers.
        pick("Hapus");
        pick("YA");
        MainLooperWait.until(() -> Screens.find(main.getWindow().getDecorView(), "Bab 3 Implementasi Sistem") == null);
        // The row must be gone from the store, not only from the filtered list.
        assertNull(server.store().find("projectGuidances", "topic", "Bab 3 Implementasi Sistem"));
    }

    @Test
    public void job32_approvedEntriesAndAnEmptyTopicAreRefused() throws Exception {
        MainActivity main = studentsGuidance("2301001");
        guidanceTab(main, "Bab 1 Pendahuluan");
        // A long press on an approved entry shows a toast instead of the menu.
        Screens.longPress(Screens.find(main.getWindow().getDecorView(), "Bab 1 Pendahuluan"));
        assertEquals("Bimbingan sudah disetujui, tidak bisa diedit atau dihapus", ShadowToast.getTextOfLatestToast());

        // The entries are counted before the attempt, so a refused save can be shown to add
        // nothing.
        int before = server.store().table("projectGuidances").size();
        Screens.tap(main.findViewById(R.id.fab));
        GuidanceCreatorActivity creator = startedBy(main, GuidanceCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etPost)).setText("Tanpa topik.");
        shadowOf(creator).clickMenuItem(R.id.action_send);
        MainLooperWait.until(() -> "Topik bimbingan harus diisi.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused creator must stay open, so it returns no result.
        assertFalse(creator.isFinishing());
        assertEquals(before, server.store().table("projectGuidances").size());
    }

    @Test
    public void job51_aLecturerApprovesAnEntryAndTheStudentSeesIt() throws Exception {
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Dosen");
        drawerEntry(main, main.getString(R.string.nav_header_academic), main.getString(R.string.nav_academic_thesis_guidance));
        waitForText(main, "Sistem Monitoring Jaringan Kampus");
        Screens.save(main, "job51-students");
        // Tapping a student's row starts ThesisGuidanceActivity for that student.
        Screens.tap(Screens.find(main.getWindow().getDecorView(), "Rizky Maulana"));
        Activity thesis = startedBy(main, ThesisGuidanceActivity.class);
        guidanceTab(thesis, "Proposal");
        Screens.longPress(Screens.find(thesis.getWindow().getDecorView(), "Proposal"));
        // Setujui sends the approval, and the store's flag flips once the request is answered.
        pick("Setujui");
        JsonObject entry = server.store().find("projectGuidances", "topic", "Proposal");
        MainLooperWait.until(() -> entry.get("approved").getAsBoolean());
        // The row's approval mark must show after the list reloads.
        MainLooperWait.until(() -> approvedMark(thesis, "Proposal").isShown());
        Screens.save(thesis, "job51-approved");

        Sessions.forgetStarted(); // what the lecturer's screens started is no concern of the student's sign-in
        // Signing in as that entry's student shows the approval the lecturer stored earlier in the
        // same run.
        MainActivity student = studentsGuidance("2301003");
        guidanceTab(student, "Proposal");
        assertTrue(approvedMark(student, "Proposal").isShown());
    }

    @Test
    public void job51_aLecturerWithdrawsAnApprovalButNotOnAnotherLecturersEntry() throws Exception {
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Dosen");
        drawerEntry(main, main.getString(R.string.nav_header_academic), main.getString(R.string.nav_academic_thesis_guidance));
        waitForText(main, "Andi Pratama");
        Screens.tap(Screens.find(main.getWindow().getDecorView(), "Andi Pratama"));
        Activity thesis = startedBy(main, ThesisGuidanceActivity.class);
        guidanceTab(thesis, "Rancangan basis data");
        // This entry belongs to another lecturer, so the long press gives only a toast.
        Screens.longPress(Screens.find(thesis.getWindow().getDecorView(), "Rancangan basis data"));
        assertEquals("Pembimbing bimbingan bukan anda, bimbingan tidak bisa diedit atau dihapus",
                ShadowToast.getTextOfLatestToast());

        Screens.longPress(Screens.find(thesis.getWindow().getDecorView(), "Bab 1 Pendahuluan"));
        // Withdrawing the approval on the lecturer's own entry sets the store's approved flag to
        // false.
        pick("Batalkan Persetujuan");
        JsonObject entry = server.store().find("projectGuidances", "topic", "Bab 1 Pendahuluan");
        MainLooperWait.until(() -> !entry.get("approved").getAsBoolean());
    }

    @Test
    public void job34_aStudentCallsTextsMailsOrOpensTheThreadsOfALecturerOfThePeriod() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        consultation(main);
        MainLooperWait.until(() -> shown(main) instanceof ConsultationEmployeeFragment);
        waitForText(main, "Dr. Budi Santoso, M.Kom.");
        // Each lecturer row shows the period name, year, role and name on separate lines.
        assertTrue(text(main), text(main).contains("Ganjil\n2025/2026\nPenasehat Akademik\nDr. Budi Santoso, M.Kom."));
        assertTrue(text(main), text(main).contains("Dosen Pengampu\nRina Wulandari, M.T."));
        Screens.save(main, "job34-lecturers");

        // installApp is called for the dial and SMS actions before they are tapped, and for mail
        // only before the mail step.
        Sessions.installApp(Intent.ACTION_DIAL, "tel");
        Sessions.installApp(Intent.ACTION_SENDTO, "smsto");
        Screens.tapText(main, "Dr. Budi Santoso, M.Kom.");
        // Telephone and SMS show a second dialog that must be acknowledged before the intent is
        // sent.
        pick("Telephone");
        pick("Saya mengerti");
        // Reads the intents handed to the system, skipping any permission request that comes
        // first.
        Intent dial = nextIntent(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:081234500001", dial.getDataString());

        Screens.tapText(main, "Dr. Budi Santoso, M.Kom.");
        pick("SMS / Pesan");
        pick("Saya mengerti");
        Intent sms = nextIntent(main);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:081234500001", sms.getDataString());

        Sessions.installApp(Intent.ACTION_SENDTO, "mailto");
        Screens.tapText(main, "Dr. Budi Santoso, M.Kom.");
        // The mail choice sends its intent without the acknowledgement dialog.
        pick("E-Mail Kampus");
        Intent mail = nextIntent(main);
        assertEquals("mailto:budi@contoh.ac.id", mail.getDataString());

        Screens.tapText(main, "Dr. Budi Santoso, M.Kom.");
        pick("Diskusi");
        // Diskusi starts the thread list for this lecturer.
        Activity threads = startedBy(main, ListConsultationActivity.class);
        waitForText(threads, "Rencana studi semester 5");
        assertTrue(text(threads), text(threads).contains("Cuti kerja praktik"));
        // The thread list is filtered, so some threads in the store must not appear here.
        assertFalse(text(threads), text(threads).contains("Tugas Keamanan Informasi"));
        Screens.save(threads, "job34-threads");
    }

    @Test
    public void job34_anotherPeriodListsItsOwnLecturers() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        consultation(main);
        waitForText(main, "Dr. Budi Santoso, M.Kom.");
        RecyclerView lecturers = main.findViewById(R.id.rvMain);
        // Two lecturers are listed for the default period.
        assertEquals(2, lecturers.getAdapter().getItemCount());

        // The toolbar's period action opens a choice of periods, and picking Genap reloads the
        // lecturers.
        Screens.tap(main.findViewById(R.id.action_period));
        pick("Genap");
        waitForText(main, "2024/2025");
        // Three lecturers are listed for that period; the third may lie below the visible area,
        // hence the scroll.
        MainLooperWait.until(() -> lecturers.getAdapter().getItemCount() == 3);
        assertNotNull(scrolledTo(main.findViewById(R.id.frameLayout), "Maya Sari, M.Kom."));
    }

    /** Andi's threads with Dr. Budi Santoso (his academic adviser), opened from Konsultasi. */
    private ListConsultationActivity andisThreadsWithHisAdviser() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        consultation(main);
        waitForText(main, "Dr. Budi Santoso, M.Kom.");
        Screens.tapText(main, "Dr. Budi Santoso, M.Kom.");
        pick("Diskusi");
        ListConsultationActivity threads = startedBy(main, ListConsultationActivity.class);
        waitForText(threads, "Rencana studi semester 5");
        return threads;
    }

    @Test
    public void job35_aStudentStartsEditsAndDeletesAThread() throws Exception {
        ListConsultationActivity threads = andisThreadsWithHisAdviser();
        // The fab on the thread list starts the thread creator.
        Screens.tap(threads.findViewById(R.id.fab));
        PostConsultationCreatorActivity creator = startedBy(threads, PostConsultationCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etTitlePost)).setText("Judul tugas akhir");
        ((EditText) creator.findViewById(R.id.etPost)).setText("Pak, bolehkah judul saya ganti?");
        Screens.save(creator, "job35-creator");
        shadowOf(creator).clickMenuItem(R.id.action_send);
        // The result goes back to the thread list, which then reloads.
        returnResult(threads, creator);
        waitForText(threads, "Judul tugas akhir");
        JsonObject sent = server.store().find("consultations", "topic", "Judul tugas akhir");
        // The thread is stored with the lecturer's employee id and pakad set.
        assertEquals("198703152015041001", sent.get("employeeId").getAsString());
        assertTrue(sent.get("pakad").getAsBoolean());
        Screens.save(threads, "job35-threads");

        Screens.longPress(Screens.find(threads.getWindow().getDecorView(), "Judul tugas akhir"));
        pick("Ubah");
        creator = startedBy(threads, PostConsultationCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etTitlePost)).setText("Judul tugas akhir baru");
        shadowOf(creator).clickMenuItem(R.id.action_send);
        returnResult(threads, creator);
        waitForText(threads, "Judul tugas akhir baru");
        // The edit changes the topic on the same row object.
        assertEquals("Judul tugas akhir baru", sent.get("topic").getAsString());

        Screens.longPress(Screens.find(threads.getWindow().getDecorView(), "Judul tugas akhir baru"));
        pick("Hapus");
        pick("YA");
        MainLooperWait.until(() -> Screens.find(threads.getWindow().getDecorView(), "Judul tugas akhir baru") == null);
        // Checked by equality against the row kept from the first lookup.
        assertFalse(server.store().table("consultations").contains(sent));
    }

    @Test
    public void job35_anEmptyTopicAndAnsweredThreadsAreRefused() throws Exception {
        ListConsultationActivity threads = andisThreadsWithHisAdviser();
        // The latest dialog is kept before the long press. If the long press on an answered thread
        // opened a menu, a new dialog would become the latest.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.longPress(Screens.find(threads.getWindow().getDecorView(), "Rencana studi semester 5"));
        assertEquals(before, ShadowDialog.getLatestDialog());

        int count = server.store().table("consultations").size();
        Screens.tap(threads.findViewById(R.id.fab));
        PostConsultationCreatorActivity creator = startedBy(threads, PostConsultationCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etPost)).setText("Tanpa topik.");
        shadowOf(creator).clickMenuItem(R.id.action_send);
        MainLooperWait.until(() -> "Topik harus diisi.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(creator.isFinishing());
        // The refused thread adds no row to the store.
        assertEquals(count, server.store().table("consultations").size());
    }

    /** Taps the comment icon of the thread {@code topic} in a ListConsultationActivity. */
    private static void tapComments(Activity threads, String topic) {
        // The search starts in the forum list container, whose first list is the one scrolled.
        View list = threads.findViewById(R.id.flForumList);
        View row = scrolledTo(list, topic);
        // Climbs from the topic to its flForum row, which holds the comment icon.
        while (row.getId() != R.id.flForum) {
            row = (View) row.getParent();
        }
        View icon = row.findViewById(R.id.llComments);
        // The topic may show while the icon is still below the edge, so the list scrolls up to 10
        // more times, 100 pixels each, until the icon shows in full.
        for (int i = 0; i < 10 && !wholly(icon); i++) {
            firstList(list).scrollBy(0, 100);
            MainLooperWait.until(() -> true);
        }
        Screens.tap(icon);
    }

    @Test
    public void job36_aFailedRefreshOfAThreadStopsItsSpinner() {
        ListConsultationActivity threads = andisThreadsWithHisAdviser();
        tapComments(threads, "Rencana studi semester 5");
        DetailConsultationActivity detail = startedBy(threads, DetailConsultationActivity.class);
        waitForText(detail, "Baik Pak, terima kasih.");
        SwipeRefreshLayout swipe = detail.findViewById(R.id.swipeMain);
        // With no active network, the refresh below fails.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // a pull: the layout shows its spinner and calls the screen
        swipe.setRefreshing(true);
        detail.onRefresh();
        // The failed refresh must switch the spinner off; if it stays on, the wait fails.
        MainLooperWait.until(() -> !swipe.isRefreshing());
    }

    @Test
    public void job36_aStudentReadsAThreadAndReplies() throws Exception {
        ListConsultationActivity threads = andisThreadsWithHisAdviser();
        tapComments(threads, "Rencana studi semester 5");
        DetailConsultationActivity detail = startedBy(threads, DetailConsultationActivity.class);
        // The thread's existing comments load first.
        waitForText(detail, "Silakan ambil Kecerdasan Buatan bila IPK mencukupi.");
        assertTrue(text(detail), text(detail).contains("Baik Pak, terima kasih."));
        JsonObject thread = server.store().find("consultations", "topic", "Rencana studi semester 5");

        // Sending with the comment field still empty.
        Screens.tap(detail.findViewById(R.id.imgBtnSend));
        MainLooperWait.requestsEnded();
        // Still two comments, so the empty send stored nothing.
        assertEquals(2, thread.getAsJsonArray("comments").size());

        ((EditText) detail.findViewById(R.id.etComment)).setText("Saya ambil Kecerdasan Buatan, Pak.");
        Screens.tap(detail.findViewById(R.id.imgBtnSend));
        // The new comment is appended as the third.
        MainLooperWait.until(() -> thread.getAsJsonArray("comments").size() == 3);
        assertEquals("Saya ambil Kecerdasan Buatan, Pak.",
                thread.getAsJsonArray("comments").get(2).getAsJsonObject().get("description").getAsString());
        // The field is cleared once the send succeeds.
        MainLooperWait.until(() -> ((EditText) detail.findViewById(R.id.etComment)).length() == 0);

        detail.onRefresh();
        // Refreshing updates the shown comment count to 3.
        MainLooperWait.until(() -> "3".equals(((TextView) detail.findViewById(R.id.tvComment)).getText().toString()));
        waitForText(detail, "Saya ambil Kecerdasan Buatan, Pak.");
        Screens.save(detail, "job36-detail");
    }

    /** The page of the pager {@code R.id.vpBaseTab} that is on the screen. */
    private static View page(Activity activity) {
        // Pages sit side by side in the pager. The page whose left edge equals the scroll offset
        // is the one on screen; for example, with pages 720 wide and scrollX at 720, it is the
        // page whose left is 720.
        ViewPager pager = activity.findViewById(R.id.vpBaseTab);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // Thrown when no page lines up with the scroll offset, as happens mid-scroll.
        throw new AssertionError("no page on the screen");
    }

    /** Konsultasi of a lecturer with a single role, Dosen. */
    private static MainActivity lecturersConsultation(String username, String password) {
        // With the Dosen role, Konsultasi shows the tabbed TLLectureConsultationFragment, whereas
        // job38's adviser role gets StudentConsultationFragment.
        MainActivity main = Sessions.signIn(username, password, "Dosen");
        consultation(main);
        MainLooperWait.until(() -> shown(main) instanceof TLLectureConsultationFragment);
        return main;
    }

    /** Taps the tab {@code title} and waits until the page on the screen has loaded. */
    private static RecyclerView tab(Activity activity, String title) {
        Screens.tapText(activity, title);
        Screens.frames(activity.getWindow().getDecorView());
        // Re-evaluated on each poll, since the page on screen may change after the tap; a tab
        // whose list stays empty makes the wait fail.
        MainLooperWait.until(() -> firstList(page(activity)).getAdapter().getItemCount() > 0);
        return firstList(page(activity));
    }

    @Test
    public void job37_aLecturerReachesAdviseesThesisAndClassStudents() throws Exception {
        MainActivity main = lecturersConsultation("198703152015041001", "dosen123");
        // The first page lists the advisees.
        MainLooperWait.until(() -> Screens.find(page(main), "Dewi Lestari") != null);
        assertTrue(Screens.find(page(main), "Andi Pratama") != null && Screens.find(page(main), "Rizky Maulana") != null);
        Screens.save(main, "job37-advisees");
        // The thesis tab lists two students, and the class tab lists four.
        RecyclerView thesis = tab(main, main.getString(R.string.tab_consultation_bimbingan));
        assertEquals(2, thesis.getAdapter().getItemCount());
        RecyclerView classes = tab(main, main.getString(R.string.tab_consultation_mhs_kuliah));
        assertEquals(4, classes.getAdapter().getItemCount());

        Sessions.installApp(Intent.ACTION_SENDTO, "mailto");
        // Tapping a student offers choices that include E-Mail and Diskusi.
        Screens.tap(Screens.find(page(main), "Andi Pratama"));
        pick("E-Mail");
        assertEquals("mailto:andi.2301001@mail.contoh.id", nextIntent(main).getDataString());

        Screens.tap(Screens.find(page(main), "Andi Pratama"));
        pick("Diskusi");
        ListConsultationActivity threads = startedBy(main, ListConsultationActivity.class);
        waitForText(threads, "Rencana studi semester 5");
        assertTrue(text(threads), text(threads).contains("Cuti kerja praktik"));
        Screens.save(threads, "job37-threads");
    }

    @Test
    public void job37_anotherPeriodListsItsClassStudents() throws Exception {
        // Another lecturer, with a single class student in the default period.
        MainActivity main = lecturersConsultation("198512102012121003", "ahmad123");
        RecyclerView classes = tab(main, main.getString(R.string.tab_consultation_mhs_kuliah));
        assertEquals(1, classes.getAdapter().getItemCount());
        assertNotNull(Screens.find(page(main), "Siti Rahmawati"));

        Screens.tap(main.findViewById(R.id.action_period));
        pick("Genap");
        // Lets the window lay out after the period pick, before the tab is tapped again.
        Screens.frames(main.getWindow().getDecorView());
        RecyclerView other = tab(main, main.getString(R.string.tab_consultation_mhs_kuliah));
        // tab returns once any row shows, which may still be the old list of one, so the count of
        // two is waited for.
        MainLooperWait.until(() -> other.getAdapter().getItemCount() == 2);
        assertNotNull(Screens.find(page(main), "Nadia Putri"));
        Screens.save(main, "job37-period");
    }

    @Test
    public void job38_anAdviserWritesToAnAdvisee() throws Exception {
        // With the adviser role, the consultation entry sits at the top level of the drawer.
        MainActivity main = Sessions.signIn("198703152015041001", "dosen123", "Penasehat Akademik");
        drawerEntry(main, main.getString(R.string.nav_consultation));
        MainLooperWait.until(() -> shown(main) instanceof StudentConsultationFragment);
        waitForText(main, "Dewi Lestari");
        // Three advisees are listed.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rvMain)).getAdapter().getItemCount());
        Screens.save(main, "job38-advisees");
        Screens.tapText(main, "Rizky Maulana");
        pick("Diskusi");
        ListConsultationActivity threads = startedBy(main, ListConsultationActivity.class);
        waitForText(threads, "Mengulang Basis Data");

        Screens.tap(threads.findViewById(R.id.fab));
        PostConsultationCreatorActivity creator = startedBy(threads, PostConsultationCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etTitlePost)).setText("Jadwal perwalian");
        ((EditText) creator.findViewById(R.id.etPost)).setText("Perwalian hari Senin pukul 09.00.");
        shadowOf(creator).clickMenuItem(R.id.action_send);
        returnResult(threads, creator);
        waitForText(threads, "Jadwal perwalian");
        JsonObject sent = server.store().find("consultations", "topic", "Jadwal perwalian");
        // The thread is stored for the chosen student with sender E and pakad set.
        assertEquals("2301003", sent.get("studentId").getAsString());
        assertEquals("E", sent.get("sender").getAsString());
        assertTrue(sent.get("pakad").getAsBoolean());
        Screens.save(threads, "job38-threads");
    }

    /** The next intent {@code from} handed to the system, other than a permission request. */
    private static Intent nextIntent(Activity from) {
        // A one-element array is used because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        MainLooperWait.until(() -> {
            Intent intent;
            // Takes started intents off the queue until one is kept. Permission requests taken off
            // are dropped, and intents after the kept one stay queued.
            while (next[0] == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    next[0] = intent;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Holds the intent of the last activity found by startedBy. returnResult passes it to
     * receiveResult as the request being answered, so each returnResult must follow the startedBy
     * for the same activity and come before the next startedBy.
     */
    private Intent started;

    /** The activity that {@code from} started (for a result), as the system starts it. */
    private <T extends Activity> T startedBy(Activity from, Class<T> type) {
        // Reset so that a match from an earlier call never ends the wait.
        started = null;
        MainLooperWait.until(() -> {
            Intent intent;
            while (started == null && (intent = shadowOf(from).getNextStartedActivity()) != null) {
                // Intents for other classes are taken off the queue and dropped while searching.
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    started = intent;
                }
            }
            return started != null;
        });
        // The activity is built from the found intent, then setup and visible bring it to a
        // resumed state with its window shown.
        return Robolectric.buildActivity(type, started).setup().visible().get();
    }

    /** Waits until {@code done} finishes and hands its result back to {@code from}. */
    private void returnResult(Activity from, Activity done) {
        try {
            // A creator that refuses to save stays open, so this wait fails.
            MainLooperWait.until(done::isFinishing);
        } catch (AssertionError e) {
            // The latest toast is added to the failure message, because a refused save is reported
            // by a toast.
            throw new AssertionError("not finished; toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
        // The finished activity's result code and data go back to the starting activity as the
        // answer to the started intent.
        shadowOf(from).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}
