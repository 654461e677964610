package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.KRSActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KHSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.KRSFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.TranscriptFragment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A student's study plan (KRS): filling it, reviewing, dropping and submitting it, printing the
 * approved plan; the study results (KHS) and the transcript.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StudyPlanJobsTest extends StandInServerTest {

    /** The activity on screen, whose sliding views (drawer, pager) move on as frames are drawn. */
    private static Activity onScreen;

    /** Waits until {@code condition} holds, letting the screen lay out and draw frames meanwhile. */
    private static void await(BooleanSupplier condition) {
        // Each pass moves the looper's clock on by one 16 ms frame so posted work runs, then steps
        // the sliding views, and only then checks the condition, so even the first check already
        // sees one frame's work.
        MainLooperWait.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (onScreen != null) {
                scroll(decor(onScreen));
            }
            return condition.getAsBoolean();
        });
    }

    /** What drawing a frame does for views that slide: each moves on one step. */
    private static void scroll(View view) {
        // The draw pass is what normally calls computeScroll to move a Scroller-driven view one
        // step; calling it here takes that step without a real draw.
        view.computeScroll();
        // The walk goes depth first over the whole tree, so a pager nested in a drawer also moves
        // on each frame.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(Activity activity) {
        return Screens.visibleText(decor(activity));
    }

    /** Signs the student {@code nim} in and opens Akademik > {@code entry}. */
    private static MainActivity open(String nim, int entry) {
        MainActivity main = Sessions.signIn(nim, "mhs123", "Mahasiswa");
        Screens.drawerEntry(main, main.getString(R.string.nav_header_academic), main.getString(entry));
        // onScreen is set only after the drawer tap, so the awaits that follow step this
        // activity's views.
        onScreen = main;
        // the dashboard's permission request (no component) is not what these jobs follow
        Sessions.forgetStarted();
        return main;
    }

    /** Opens Akademik > KRS as {@code nim} and waits for the plan's header. */
    private static MainActivity plan(String nim) {
        MainActivity main = open(nim, R.string.nav_krs);
        // Both parts are required: the fragment can already be shown while its header text is
        // still missing, and sksTaken reads that header's value.
        await(() -> shown(main) instanceof KRSFragment && Screens.find(decor(main), "SKS Diambil") != null);
        return main;
    }

    private static String sksTaken(Activity activity) {
        // visibleText ends each text with a line break, as the asserts below show ("Basis
        // Data\n3\nB+\n"), so trim turns "13\n" into "13".
        return Screens.visibleText(activity.findViewById(R.id.tvSKSTaken)).trim();
    }

    /** The list on screen (not a pager's page beside it). */
    private static RecyclerView shownList(View view) {
        // An invisible or gone subtree is skipped whole, so a hidden page's list can never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // getGlobalVisibleRect is false when the view lies entirely off screen, as a pager's
        // neighbouring page does. Of several rvMain lists, the first one in view found depth first
        // wins.
        if (view.getId() == R.id.rvMain && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the list on screen to the row that shows {@code subject}; null when none does. */
    private static View row(Activity activity, String subject) {
        RecyclerView list = shownList(decor(activity));
        // Stops at the adapter's item count and gives null for a missing list or adapter. Each
        // position is scrolled to because RecyclerView only binds holders near the screen, and
        // findViewHolderForAdapterPosition returns null for unbound ones.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // One frame lets the layout pass that follows the scroll bind the holder at position i
            // before it is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // The first row whose views contain the subject text wins.
            if (holder != null && Screens.find(holder.itemView, subject) != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static void tick(Activity activity, String subject) {
        // The checkbox is tapped rather than set, so the app's own handling runs; the refused tick
        // and its toast in job 22 rely on that. A subject with no row throws NullPointerException
        // and fails the test.
        Screens.tap(row(activity, subject).findViewById(R.id.cbChoosen));
    }

    /** What the browser gets at {@code address}: the content type and the first bytes. */
    private static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // Five bytes are enough to compare against the "%PDF-" prefix the tests expect.
            byte[] head = new byte[5];
            int n = in.read(head);
            // Joins the response code, the content type and the bytes read with spaces, for
            // example "200 application/pdf %PDF-".
            return connection.getResponseCode() + " " + connection.getContentType() + " " + new String(head, 0, n);
        }
    }

    /** The ACTION_VIEW address {@code activity} handed to the browser. */
    private static String browsed(Activity activity) {
        // getNextStartedActivity removes the intent it returns. open() has already cleared the
        // dashboard's earlier start, so the first intent left is the browser's.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no address handed to the browser", intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** The guardianship (KRS) record of {@code nim} in the active period. */
    private JsonObject krsRecord(String nim) {
        // Returns the first of the student's rows whose periodId is the string "20251", and null
        // when there is none.
        for (JsonObject row : server.store().where("guardianships", "studentId", nim)) {
            if ("20251".equals(row.get("periodId").getAsString())) {
                return row;
            }
        }
        return null;
    }

    private boolean planHolds(String nim, int studentGroupId) {
        // One matching row is enough, so duplicate plan rows don't change the answer.
        for (JsonObject plan : server.store().where("studyPlans", "studentId", nim)) {
            if (plan.get("studentGroupId").getAsInt() == studentGroupId) {
                return true;
            }
        }
        return false;
    }

    /** Job 22: own and other department's classes ticked within the SKS limit, syllabus, save. */
    @Test
    public void fillThePlanWithinTheSksLimit() throws Exception {
        MainActivity main = plan("2301005");
        Screens.tapText(main, "Pilih KRS");
        Activity krs = Sessions.next(main, KRSActivity.class);
        onScreen = krs;
        await(() -> row(krs, "Kecerdasan Buatan") != null);
        tick(krs, "Kecerdasan Buatan");
        tick(krs, "Manajemen Proyek TI");
        // The total is read right after the taps with no await, so the picker's taken-SKS text
        // must change on the tap itself.
        assertEquals("13", sksTaken(krs));

        Screens.tapText(krs, "KRS Prodi Lain");
        Spinner departments = krs.findViewById(R.id.spClassList);
        await(() -> departments.isShown() && row(krs, "Sistem Informasi Akuntansi") != null);
        // each department's loads (the spinner's first on showing) end before the next is chosen
        MainLooperWait.requestsEnded();
        assertEquals("D3 Akuntansi", departments.getSelectedItem());
        // Switching to the second department and back checks that the list reloads per department:
        // the accounting subject leaves for index 1 and returns for index 0.
        departments.setSelection(1);
        await(() -> row(krs, "Sistem Informasi Akuntansi") == null);
        MainLooperWait.requestsEnded();
        assertEquals("D3 Teknik Sipil", departments.getSelectedItem());
        departments.setSelection(0);
        await(() -> row(krs, "Sistem Informasi Akuntansi") != null);
        MainLooperWait.requestsEnded();
        // Tapping the subject's text, not its checkbox, opens the syllabus dialog instead of
        // ticking.
        Screens.tap(row(krs, "Sistem Informasi Akuntansi").findViewById(R.id.tvSubject));
        Dialog syllabus = Screens.dialogWith("Pengantar Sistem Informasi Akuntansi");
        assertTrue(Screens.visibleText(syllabus.getWindow().getDecorView()).contains(
                "Mata kuliah Sistem Informasi Akuntansi membekali mahasiswa"));
        Screens.save(syllabus, "job22-syllabus");
        syllabus.dismiss();
        // Before the department switch the total was 13, and after these two ticks it is 19, so
        // the two together add 6. The third tick would pass the limit, so it is refused, stays
        // unchecked, and the total stays 19.
        tick(krs, "Sistem Informasi Akuntansi");
        tick(krs, "Analisis Laporan Keuangan");
        tick(krs, "Akuntansi Sektor Publik");
        assertEquals("Melewati total SKS maksimum.", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(krs, "Akuntansi Sektor Publik").findViewById(R.id.cbChoosen)).isChecked());
        assertEquals("19", sksTaken(krs));
        Screens.save(krs, "job22-pick");

        Screens.tapText(krs, "Simpan KRS");
        await(krs::isFinishing);
        // The latest toast's text is passed as the failure message, so a mismatch shows what was
        // actually said.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("4 kelas berhasil ditambahkan ke KRS"));
        // Checks the store by studentGroupId rather than the screen: two groups must be saved and
        // one must be absent.
        assertTrue(planHolds("2301005", 18) && planHolds("2301005", 20) && !planHolds("2301005", 19));
        // Robolectric does not hand the finished picker's result back to main by itself. This
        // delivers its result code as onActivityResult would, and the await below then sees the
        // plan show the new total.
        shadowOf(main).receiveResult(krs.getIntent(), shadowOf(krs).getResultCode(), null);
        // Pointed back at main so the following await steps main's views, not the finished
        // picker's.
        onScreen = main;
        await(() -> "19".equals(sksTaken(main)) && row(main, "Analisis Laporan Keuangan") != null);
        Screens.save(main, "job22-plan");
    }

    /** Job 22 after the picker is recreated (a rotation): its search still filters the list shown. */
    @Test
    public void thePickerStillSearchesAfterItIsRecreated() {
        MainActivity main = plan("2301005");
        Screens.tapText(main, "Pilih KRS");
        // Robolectric does not create the activity main started, so a controller is built from
        // that intent. setup and visible run it through its lifecycle and attach its window.
        ActivityController<KRSActivity> picker = Robolectric.buildActivity(KRSActivity.class,
                Sessions.next(main, KRSActivity.class).getIntent()).setup().visible();
        // recreate destroys and rebuilds the activity as a configuration change does. picker.get()
        // then returns the new instance, and any reference to the old one would be stale.
        picker.recreate();
        KRSActivity krs = picker.get();
        onScreen = krs;
        await(() -> row(krs, "Manajemen Proyek TI") != null);
        ((EditText) krs.findViewById(R.id.etSearchSubject)).setText("Kecerdasan");
        // Only the text is set, with no submit tap, so the filter has to follow text changes
        // alone.
        await(() -> row(krs, "Manajemen Proyek TI") == null);
        assertNotNull(row(krs, "Kecerdasan Buatan"));
    }

    /** Job 22, what the picker refuses: a class at a time already taken, saving nothing. */
    @Test
    public void aClashingClassCannotBeTickedAndNothingTickedIsNotSaved() {
        MainActivity main = plan("2301001");
        Screens.tapText(main, "Pilih KRS");
        Activity krs = Sessions.next(main, KRSActivity.class);
        onScreen = krs;
        await(() -> row(krs, "Kecerdasan Buatan") != null);
        // Saving with nothing ticked gives a toast and leaves the picker open.
        Screens.tapText(krs, "Simpan KRS");
        assertEquals("Anda belum memilih mata kuliah.", ShadowToast.getTextOfLatestToast());
        assertFalse(krs.isFinishing());

        Screens.tapText(krs, "KRS Prodi Lain");
        await(() -> row(krs, "Sistem Informasi Akuntansi") != null);
        // Senin 08:00-10:30, the time of Pemrograman Mobile
        assertFalse(row(krs, "Sistem Informasi Akuntansi").findViewById(R.id.cbChoosen).isShown());
        assertTrue(row(krs, "Analisis Laporan Keuangan").findViewById(R.id.cbChoosen).isShown());
    }

    /** Job 23: a course's detail, dropping a course, submitting the plan and withdrawing it. */
    @Test
    public void reviewDropSubmitAndWithdrawThePlan() throws Exception {
        MainActivity main = plan("2301001");
        await(() -> row(main, "Pemrograman Mobile") != null);
        Screens.tap(row(main, "Pemrograman Mobile").findViewById(R.id.tvSubject));
        // dialogWith finds the dialog by a text it shows, so the meeting time doubles as a check
        // of the detail's content.
        Dialog detail = Screens.dialogWith("Senin, 08:00 - 10:30");
        Screens.save(detail, "job23-detail");
        String shown = Screens.visibleText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("TI-5A") && shown.contains("Dr. Budi Santoso, M.Kom."));
        detail.dismiss();

        // Dropping takes three steps: a long press on the subject, "Hapus" in the menu, then "YA"
        // to confirm.
        Screens.longPress(row(main, "Bahasa Inggris Teknik").findViewById(R.id.tvSubject));
        Screens.tapInDialog("Hapus");
        Screens.tapInDialog("YA");
        // The total and the row are both waited on, because the screen updates only after the
        // server answers the drop.
        await(() -> "8".equals(sksTaken(main)) && row(main, "Bahasa Inggris Teknik") == null);
        assertFalse(planHolds("2301001", 14));

        Screens.tapText(main, "Ajukan Validasi KRS");
        Screens.tapInDialog("YA");
        await(() -> Screens.find(decor(main), "Batalkan Pengajuan Validasi") != null);
        assertTrue(krsRecord("2301001").get("submitted").getAsBoolean());
        // Once the plan is submitted, its pick button is gone.
        assertEquals(null, Screens.find(decor(main), "Pilih KRS"));
        Screens.save(main, "job23-submitted");

        Screens.tapText(main, "Batalkan Pengajuan Validasi");
        Screens.tapInDialog("YA");
        await(() -> Screens.find(decor(main), "Ajukan Validasi KRS") != null);
        assertFalse(krsRecord("2301001").get("submitted").getAsBoolean());
    }

    /** Job 23, a plan waiting for validation: nothing to drop, nothing to pick. */
    @Test
    public void aSubmittedPlanCannotBeChanged() {
        MainActivity main = plan("2301004");
        await(() -> row(main, "Pemrograman Mobile") != null);
        assertNotNull(Screens.find(decor(main), "Batalkan Pengajuan Validasi"));
        assertEquals(null, Screens.find(decor(main), "Pilih KRS"));
        // Comparing the latest dialog before and after the long press proves no menu opened: the
        // same instance means no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.longPress(row(main, "Pemrograman Mobile").findViewById(R.id.tvSubject));
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    /** Job 24: the approved plan's print button hands the browser the report address. */
    @Test
    public void printTheApprovedPlan() throws Exception {
        // Registers an app for ACTION_VIEW on http, so the print button's view intent has
        // somewhere to go.
        Sessions.installApp(Intent.ACTION_VIEW, "http");
        MainActivity main = plan("2301003");
        View fab = main.findViewById(R.id.fab);
        await(() -> fab.isShown() && Screens.find(decor(main), "KRS sudah disetujui") != null);
        Screens.save(main, "job24-approved");
        Screens.tap(fab);
        String address = browsed(main);
        assertTrue(address, address.startsWith(server.baseUrl() + "gate/download/"));
        // Fetches the handed-over address for real, checking that the server answers with a PDF.
        assertEquals("200 application/pdf %PDF-", fetch(address));
        // The downloads table's first row records which report was asked for.
        assertEquals("rep_krsmahasiswa", server.store().table("downloads").get(0).get("laporan").getAsString());
    }

    /** Job 25: the KHS per semester with its grades, IPS and PDF. */
    @Test
    public void studyResultsPerSemester() throws Exception {
        Sessions.installApp(Intent.ACTION_VIEW, "http");
        MainActivity main = open("2301001", R.string.nav_khs);
        await(() -> shown(main) instanceof KHSFragment && row(main, "Struktur Data") != null);
        Screens.save(main, "job25-khs");
        View semester = row(main, "Struktur Data");
        String shown = Screens.visibleText(semester);
        // Formatting 3.83 here, rather than writing it out, keeps the expected text in the default
        // locale's decimal separator.
        assertTrue(shown, shown.contains("Ganjil 2024/2025\n") && shown.contains("Basis Data\n3\nB+\n")
                && shown.contains("Total: 9 SKS\n") && shown.contains(String.format("IPS: %.2f", 3.83)));
        Screens.tap(semester.findViewById(R.id.btn_download));
        String address = browsed(main);
        assertTrue(address, address.startsWith(server.baseUrl() + "gate/download/"));
        assertEquals("200 application/pdf %PDF-", fetch(address));
        assertEquals("rep_khsmahasiswa", server.store().table("downloads").get(0).get("laporan").getAsString());
    }

    /** Job 25, unpaid bills: the server's notice instead of the results. */
    @Test
    public void studyResultsWaitForUnpaidBills() {
        MainActivity main = open("2301006", R.string.nav_khs);
        // dialogWith waits for the server's notice dialog; once it shows, the list must hold no
        // result rows.
        Screens.dialogWith("KHS belum dapat dilihat karena masih ada tagihan yang belum dilunasi.");
        assertEquals(null, row(main, "Akuntansi Keuangan"));
    }

    /** Job 26: the transcript with its subjects, grades and totals. */
    @Test
    public void transcriptWithItsTotals() throws Exception {
        MainActivity main = open("2301001", R.string.nav_transcript);
        await(() -> shown(main) instanceof TranscriptFragment && row(main, "Struktur Data") != null);
        Screens.save(main, "job26-transcript");
        String shown = Screens.visibleText(row(main, "Struktur Data"));
        // The totals lead the row's text, so startsWith pins them at the top, above the subject
        // lines.
        assertTrue(shown, shown.startsWith("Total SKS Lulus:\n16\nIPK:\n" + String.format("%.2f", 3.72) + "\n")
                && shown.contains("Struktur Data\n3\nA\n") && shown.contains("Sistem Operasi\n2\nB+\n"));
    }
}
