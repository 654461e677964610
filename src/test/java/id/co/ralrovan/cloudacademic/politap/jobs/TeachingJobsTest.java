package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.jobs.GradesJobsTest.academic;
import static id.co.ralrovan.cloudacademic.politap.jobs.GradesJobsTest.frames;
import static id.co.ralrovan.cloudacademic.politap.jobs.GradesJobsTest.scrollTo;
import static id.co.ralrovan.cloudacademic.politap.jobs.GradesJobsTest.settle;
import static id.co.ralrovan.cloudacademic.politap.jobs.GradesJobsTest.started;
import static id.co.ralrovan.cloudacademic.politap.jobs.GradesJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.lecture.JournalLectureActivity;
import id.co.ralrovan.cloudacademic.politap.activities.lecture.LectureAcademicActivity;
import id.co.ralrovan.cloudacademic.politap.commons.cores.SessionManager;
import standin.Store;

/**
 * The lecturer's teaching: classes, a meeting run with its QR code and attendance sheet, the
 * teaching journal, the class roster, syllabus and plan; and the student's attendance by QR.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeachingJobsTest extends StandInServerTest {

    private static MainActivity lecturer() {
        // Every lecturer test signs in with this one fixed account.
        return Sessions.signIn("198703152015041001", "dosen123", "Dosen");
    }

    /** Akademik ▸ Perkuliahan → the class row → LectureAcademicActivity with its meetings. */
    private static AppCompatActivity openClass(MainActivity main, String row) {
        // Opens Akademik > Perkuliahan, then waits until the class row's text is in the content
        // frame before tapping it.
        academic(main, main.getString(R.string.nav_academic_lecture));
        waitFor(main.findViewById(R.id.frameLayout), row);
        Screens.tapText(main, row);
        // The started activity is cast to AppCompatActivity so callers can reach its support
        // fragment manager, where the QR dialog lives.
        AppCompatActivity lecture = (AppCompatActivity) started(main, LectureAcademicActivity.class);
        // "Pertemuan ke-1" marks that the meetings list has been filled.
        waitFor(lecture.getWindow().getDecorView(), "Pertemuan ke-1");
        return lecture;
    }

    /** The row of the scheduled meeting → DetailTeachingDialog, once its own request has answered (its status shows). */
    private static Dialog openMeeting(AppCompatActivity lecture, JsonObject meeting) {
        RecyclerView meetings = lecture.findViewById(R.id.rvMain);
        // The row label comes from the meeting number: meetingTo 3 gives "Pertemuan ke-3".
        String row = "Pertemuan ke-" + Store.i(meeting, "meetingTo");
        // The list is scrolled first because the row may be off screen and not yet bound.
        scrollTo(meetings, row);
        Screens.tap(Screens.find(meetings, row));
        // Only a meeting still "Terjadwal" can be opened this way; for any other status this text
        // never appears.
        return Screens.dialogWith("Status: Terjadwal");
    }

    private static void tab(AppCompatActivity lecture, String title) {
        Screens.tapText(lecture, title);
        // frames runs over the decor view after the tap, so the tab's page is laid out before its
        // text is read.
        frames(lecture.getWindow().getDecorView());
    }

    private static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * TI-5A's next lecture, the store's live row: its first "Kuliah" meeting still "Terjadwal"
     * (today's on a Monday or Thursday).
     */
    private JsonObject nextLecture() {
        // Rows are scanned in store order and the first scheduled lecture wins. The object
        // returned is the store's own row, which is why later reads of its status see the server's
        // changes.
        for (JsonObject t : server.store().where("teachings", "studentGroupId", 11)) {
            if ("Terjadwal".equals(Store.s(t, "status")) && "Kuliah".equals(Store.s(t, "type"))) {
                return t;
            }
        }
        // Throws when the fixture has no scheduled lecture left for this group.
        throw new AssertionError("TI-5A has no lecture left");
    }

    /** Taps "Kode QR" of the meeting's dialog; the ShowQRCodeDialog once it shows its code. */
    private static Dialog showQr(AppCompatActivity lecture, Dialog detail) {
        Screens.tap(Screens.find(window(detail), "Kode QR"));
        // The QR dialog is a dialog fragment looked up by its tag.
        Dialog qr = Screens.dialog(lecture.getSupportFragmentManager(), "ShowQRCodeDialog");
        // The image starts empty, and waiting for its drawable ensures a code has been drawn
        // before it is read.
        MainLooperWait.until(() -> ((ImageView) qr.findViewById(R.id.qr)).getDrawable() != null);
        return qr;
    }

    /** Taps "Presensi" of the meeting's dialog; the attendance sheet once its students show. */
    private static Dialog sheet(Dialog detail) {
        Screens.tap(Screens.find(window(detail), "Presensi"));
        Dialog sheet = Screens.dialogWith("Dewi Lestari");
        settle();
        return sheet;
    }

    /**
     * What a scanner reads off the QR image: the text the code holds. The image is read as the pure
     * code it is; without that hint the finder search misses about one code in a hundred.
     */
    private static String scanned(ImageView qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // One ARGB int per pixel, width times height, filled row by row with the bitmap's width as
        // the stride.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the pixels' luminance into black and white for the QR reader. The
        // decoded text is returned, and an unreadable image throws.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String decoded(String key) {
        // Drops the first and last characters (the braces code adds), then reads the rest as
        // Base64 in UTF-8; code("a") gives "{YQ==}", which decodes back to "a".
        return new String(Base64.getDecoder().decode(key.substring(1, key.length() - 1)), StandardCharsets.UTF_8);
    }

    /** Picks the status at {@code index} (-, Hadir, Alpha, Ijin, Sakit) in the student's row. */
    private static void pick(Dialog sheet, String student, int index) {
        View row = Screens.find(window(sheet), student);
        // Climbs from the name's text view to the row that is a direct child of the list, so the
        // spinner search stays inside that student's row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((Spinner) row.findViewById(R.id.spAttendance)).setSelection(index);
        settle();
    }

    /** Starts the meeting from its DetailTeachingDialog; returns the dialog. */
    private static Dialog start(AppCompatActivity lecture, JsonObject meeting) {
        Dialog detail = openMeeting(lecture, meeting);
        Screens.tap(Screens.find(window(detail), "Mulai"));
        // "Kode QR" only appears after the start request has answered, so it marks that the
        // meeting is running.
        MainLooperWait.until(() -> Screens.find(window(detail), "Kode QR") != null);
        return detail;
    }

    @Test
    public void myClassesOfThePeriodOpenWithTheirTabs() {
        MainActivity main = lecturer();
        academic(main, main.getString(R.string.nav_academic_lecture));
        waitFor(main.findViewById(R.id.frameLayout), "Pemrograman Mobile (TI-5B)");
        String classes = Screens.visibleText(main.findViewById(R.id.frameLayout));
        assertTrue(classes, classes.startsWith("Ganjil\n2025/2026\nPemrograman Mobile (TI-5A)\nTI501\n3 SKS\n"));
        assertTrue(classes, classes.contains("Rekayasa Perangkat Lunak (TI-5A)"));

        Screens.tapText(main, "Pemrograman Mobile (TI-5A)");
        Activity lecture = started(main, LectureAcademicActivity.class);
        waitFor(lecture.getWindow().getDecorView(), "Pertemuan ke-1");
        String shown = Screens.visibleText(lecture.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("Pemrograman Mobile\nTI-5A\n"));
        assertTrue(shown, shown.contains("SAP\nPresensi\nSilabus\nRPS/Materi\nPertemuan ke-1\nKuliah\n"));
    }

    @Test
    public void aMeetingIsStartedShownAsARotatingCodeTakenAttendanceOfAndFinished() throws Exception {
        JsonObject next = nextLecture();
        int id = Store.i(next, "id");
        int n = Store.i(next, "meetingTo");
        AppCompatActivity lecture = openClass(lecturer(), "Pemrograman Mobile (TI-5A)");
        Dialog detail = start(lecture, next);
        // The start shows up in the store's row itself, not just on screen.
        assertEquals("Dimulai", next.get("status").getAsString());

        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
        // Minutes are taken before and after the code is shown, so the check still passes if a
        // minute ends while the dialog opens.
        String before = minute.format(new Date());
        Dialog qr = showQr(lecture, detail);
        assertTrue(Screens.visibleText(window(qr)).startsWith("Pemrograman Mobile (Pertemuan ke-" + n + ")\n"));
        String code = scanned(qr.findViewById(R.id.qr));
        String after = minute.format(new Date());
        // The two digits after the minute are seconds, matched loosely; the rest of the text must
        // name this meeting, the period "20251" and its number.
        assertTrue(decoded(code), decoded(code).matches("teachingId:" + id + "\\|periodId:20251\\|date:(" + before + "|" + after
                + ")\\d\\d\\|meetingTo:" + n));
        // A real wait of just over a second changes the clock's seconds. Advancing the looper by
        // ten seconds then lets the dialog redraw its code, and since the code's text includes the
        // seconds, the new code must differ.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotEquals(code, scanned(qr.findViewById(R.id.qr)));
        qr.dismiss();
        settle();

        Dialog sheet = sheet(detail);
        // Indexes 1, 4 and 3 choose Hadir, Sakit and Ijin, which the store keeps as "H", "S" and
        // "I".
        pick(sheet, "Andi Pratama", 1);
        pick(sheet, "Rizky Maulana", 4);
        pick(sheet, "Dewi Lestari", 3);
        Screens.tap(Screens.find(window(sheet), "Simpan"));
        MainLooperWait.until(() -> !sheet.isShowing());
        // Keys are sorted before comparing, so the JSON object's key order does not matter.
        assertEquals("{\"2301001\":\"H\",\"2301003\":\"S\",\"2301004\":\"I\"}", sortedAttendance(next));

        Screens.tap(Screens.find(window(detail), "Selesai"));
        // Finishing asks for the material covered before it is sent.
        Dialog material = Screens.dialogWith("Materi Perkuliahan");
        ((EditText) material.findViewById(R.id.etRealisasiMateri)).setText("SharedPreferences dan SQLite.");
        Screens.tap(material.findViewById(R.id.btn_simpan));
        // Waits on the store's row rather than the screen.
        MainLooperWait.until(() -> "Selesai".equals(next.get("status").getAsString()));
        assertEquals("SharedPreferences dan SQLite.", next.get("material").getAsString());
        // the finish request's answer hides the button
        MainLooperWait.until(() -> Screens.find(window(detail), "Selesai") == null);

        Dialog again = sheet(detail);
        String statuses = Screens.visibleText(window(again));
        assertTrue(statuses, statuses.contains("Andi Pratama\n2301001\nHadir\nRizky Maulana\n2301003\nSakit\nDewi Lestari\n2301004\nIjin\n"));
    }

    private static String sortedAttendance(JsonObject meeting) {
        // Gson reads the attendance object into a Map; the TreeMap orders it by student number,
        // and it is written back as JSON.
        return new com.google.gson.Gson().toJson(new java.util.TreeMap<>(
                new com.google.gson.Gson().fromJson(meeting.get("attendance"), java.util.Map.class)));
    }

    @Test
    public void theJournalIsSavedWithAPhotoAndShownOnReopening() throws Exception {
        JsonObject next = nextLecture();
        AppCompatActivity lecture = openClass(lecturer(), "Pemrograman Mobile (TI-5A)");
        Dialog detail = openMeeting(lecture, next);
        Screens.tap(Screens.find(window(detail), "Ubah"));
        Activity journal = started(lecture, JournalLectureActivity.class);
        // The status spinner gets its adapter only after the form's data has arrived, so its
        // fields are set after this wait.
        MainLooperWait.until(() -> ((Spinner) journal.findViewById(R.id.spStatus)).getAdapter() != null);
        settle();

        ((EditText) journal.findViewById(R.id.etWaktuMulai)).setText("08:15");
        ((Spinner) journal.findViewById(R.id.spRuangKuliah)).setSelection(4);
        ((Spinner) journal.findViewById(R.id.spJenisKuliah)).setSelection(2);
        ((Spinner) journal.findViewById(R.id.spStatus)).setSelection(2);
        ((EditText) journal.findViewById(R.id.etRealisasiMateri)).setText("SQLite dengan Room.");
        View pickFile = journal.findViewById(R.id.btn_file);
        // Scrolls the file button into view so the tap lands on it.
        pickFile.requestRectangleOnScreen(new Rect(0, 0, pickFile.getWidth(), pickFile.getHeight()), true);
        settle();
        Screens.tap(pickFile);
        ShadowActivity.IntentForResult picker;
        // Started intents are drained until the document picker's; any earlier ones are dropped,
        // and a missing picker ends the loop with a NullPointerException.
        do {
            picker = shadowOf(journal).getNextStartedActivityForResult();
        } while (!Intent.ACTION_OPEN_DOCUMENT.equals(picker.intent.getAction()));
        File photo = new File(journal.getCacheDir(), "papan.png");
        // A small blue PNG in the app's cache becomes the document the picker hands back.
        Bitmap board = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        board.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            board.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result is returned as a file Uri, the way a chosen document would come
        // back.
        shadowOf(journal).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        Screens.tap(journal.findViewById(R.id.btn_save));
        // Saving first asks for confirmation; only its positive button sends the journal.
        Screens.tap(((AlertDialog) Screens.dialogWith("Apakah anda yakin")).getButton(DialogInterface.BUTTON_POSITIVE));
        // The toast names the meeting's number, so it is built from the same row.
        MainLooperWait.until(() -> ("Jurnal perkuliahan pertemuan ke-" + Store.i(next, "meetingTo") + " berhasil disimpan.").equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("08:15", next.get("startTime").getAsString());
        // The store keeps the room's id, while the reopened form shows its name.
        assertEquals("AULA", next.get("roomId").getAsString());
        assertEquals("Praktikum", next.get("type").getAsString());
        assertEquals("Selesai", next.get("status").getAsString());
        // The stored file path is the key into the server's uploads, and the file must hold some
        // bytes.
        assertTrue(server.store().uploads().get(next.get("file").getAsString()).length > 0);

        Screens.tap(Screens.find(window(detail), "Ubah"));
        Activity reopened = started(lecture, JournalLectureActivity.class);
        MainLooperWait.until(() -> ((Spinner) reopened.findViewById(R.id.spStatus)).getAdapter() != null);
        settle();
        String form = Screens.visibleText(reopened.getWindow().getDecorView());
        assertTrue(form, form.contains("Waktu mulai\n08:15\n"));
        assertTrue(form, form.contains("Jenis kuliah\nPraktikum\nRuang kuliah\nAula Utama\nStatus\nSelesai\n"));
        // The saved name gets ".jpg" added: "papan.png" is stored as "papan.png.jpg" under the
        // meeting's own folder.
        assertTrue(form, form.contains("Realisasi materi\nSQLite dengan Room.\nBerkas\nuploads/teaching/" + Store.i(next, "id") + "/papan.png.jpg\n"));
    }

    @Test
    public void aJournalWithoutAStartTimeIsRefused() {
        JsonObject next = nextLecture();
        // The start time is kept before editing, so the refused save can be shown to leave the
        // store unchanged.
        String startTime = Store.s(next, "startTime");
        AppCompatActivity lecture = openClass(lecturer(), "Pemrograman Mobile (TI-5A)");
        Dialog detail = openMeeting(lecture, next);
        Screens.tap(Screens.find(window(detail), "Ubah"));
        Activity journal = started(lecture, JournalLectureActivity.class);
        MainLooperWait.until(() -> ((Spinner) journal.findViewById(R.id.spStatus)).getAdapter() != null);
        settle();

        EditText start = journal.findViewById(R.id.etWaktuMulai);
        start.setText("");
        // An unchanged latest dialog after the tap proves no confirmation was asked for.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.tap(journal.findViewById(R.id.btn_save));
        settle();
        // The refusal shows only as the field's error, with no dialog and no request.
        assertEquals("Waktu Mulai Kosong", String.valueOf(start.getError()));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(startTime, next.get("startTime").getAsString());
    }

    @Test
    public void theRosterShowsEachStudentsRecordAndAppointsTheClassLeader() {
        AppCompatActivity lecture = openClass(lecturer(), "Rekayasa Perangkat Lunak (TI-5A)");
        tab(lecture, "Presensi");
        waitFor(lecture.getWindow().getDecorView(), "Dewi Lestari");
        // Rizky's record so far: the finished meetings that recorded him, and those he attended
        int finished = 0;
        int attended = 0;
        // Meetings that are not finished, or that hold no mark for him, count in neither total.
        for (JsonObject t : server.store().where("teachings", "studentGroupId", 12)) {
            String mark = Store.s(t.getAsJsonObject("attendance"), "2301003");
            if ("Selesai".equals(Store.s(t, "status")) && mark != null) {
                finished++;
                attended += "H".equals(mark) ? 1 : 0;
            }
        }
        String roster = Screens.visibleText(lecture.findViewById(R.id.frameLayout));
        // The percentage keeps one decimal: 5 of 6 gives 5000/6 = 833.33, which rounds to 833,
        // then 83.3.
        assertTrue(roster, roster.contains("Rizky Maulana\nNIM: 2301003\nKehadiran: " + attended + " / " + finished
                + "\nPersentase: " + Math.round(attended * 1000.0 / finished) / 10.0 + "%\n"));

        Screens.tapText(lecture, "Andi Pratama");
        Dialog grade = Screens.dialogWith("2301001 - Andi Pratama");
        String detail = Screens.visibleText(window(grade));
        // Each weighted part shows its share of the final grade: 30% of 85 is 25.50.
        assertTrue(detail, detail.startsWith("Rekayasa Perangkat Lunak\n2301001 - Andi Pratama\nNilai akhir: -\nTugas\n30.0%\n85.0 (30% x 85 = 25.50)\n"));
        Screens.tap(Screens.find(window(grade), "Tutup"));
        settle();

        // The long press opens a menu; choosing the appointment sends it to the server.
        Screens.longPress(Screens.find(lecture.findViewById(R.id.frameLayout), "Rizky Maulana"));
        Screens.tapInDialog("Jadikan Ketua Kelas");
        settle();
        MainLooperWait.until(() -> "Rizky Maulana ditetapkan sebagai ketua kelas TI-5A.".equals(ShadowToast.getTextOfLatestToast()));
        // The appointment is saved on the group's row in the store.
        assertEquals("2301003", server.store().find("studentGroups", "id", 12).get("leaderId").getAsString());
        // The star shows on the new leader's row, while the others keep theirs INVISIBLE, not
        // GONE.
        MainLooperWait.until(() -> star(lecture, "Rizky Maulana").getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, star(lecture, "Andi Pratama").getVisibility());
    }

    private static View star(AppCompatActivity lecture, String student) {
        View row = Screens.find(lecture.findViewById(R.id.frameLayout), student);
        // Same climb as in pick, so the star found belongs to this student's row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.imgStar);
    }

    @Test
    public void theSyllabusAndTheLearningPlanTabs() {
        AppCompatActivity lecture = openClass(lecturer(), "Pemrograman Mobile (TI-5A)");
        tab(lecture, "Silabus");
        waitFor(lecture.getWindow().getDecorView(), "Rincian Materi");
        String syllabus = Screens.visibleText(lecture.findViewById(R.id.frameLayout));
        assertTrue(syllabus, syllabus.contains("Tujuan\nMahasiswa mampu menerapkan pemrograman mobile dalam pekerjaan profesional.\n"));
        assertTrue(syllabus, syllabus.contains("Rincian Materi\n1\nPengenalan platform Android\n"));

        tab(lecture, "RPS/Materi");
        waitFor(lecture.getWindow().getDecorView(), "Minggu ke-1");
        String plan = Screens.visibleText(lecture.findViewById(R.id.frameLayout));
        // The plan tab's header gives the course code, credits, semester and number of weeks.
        assertTrue(plan, plan.contains("Pemrograman Mobile\nTI501 - 3 sks\nSemester 5\nJumlah pertemuan: 7 minggu\n"));
        assertTrue(plan, plan.contains("Minggu ke-1\nPengenalan platform Android\n"));
    }

    /** Signs the student in on a phone of their own (the lecturer's session is not on it). */
    private static MainActivity studentPhone(Activity... lecturerScreens) {
        // Waits for the lecturer's requests in flight to end before their screens close and the
        // session goes.
        MainLooperWait.requestsEnded();
        for (Activity screen : lecturerScreens) {
            screen.finish();
        }
        settle();
        // The first screen passed serves as the Context, so at least one must be given.
        new SessionManager(lecturerScreens[0]).destroy();
        Activity login = Sessions.loginScreen();
        ((EditText) login.findViewById(R.id.etUsername)).setText("2301001");
        ((EditText) login.findViewById(R.id.etPassword)).setText("mhs123");
        // The login is sent by clicking the button, as a user would.
        login.findViewById(R.id.btnLogin).performClick();
        MainActivity student = started(login, MainActivity.class);
        // Opens the QR attendance entry, where the scan button lives.
        Screens.drawerEntry(student, student.getString(R.string.nav_absensi_qrcode));
        return student;
    }

    /** Taps the scan button and hands back {@code text} as zxing's IntentIntegrator returns a scan; the answer shown. */
    private static TextView scan(MainActivity student, String text) {
        TextView result = student.findViewById(R.id.tvResult);
        // The result is hidden first, so the wait below sees this scan's answer and not the
        // previous one's.
        result.setVisibility(View.GONE);
        Screens.tap(student.findViewById(R.id.btScan));
        settle();
        Intent scanner = null;
        ShadowActivity.IntentForResult started;
        // Drains every activity started for a result and keeps the first scanner intent, so a
        // later scan does not pick up this one's leftovers.
        while ((started = shadowOf(student).getNextStartedActivityForResult()) != null) {
            if (scanner == null && "com.google.zxing.client.android.SCAN".equals(started.intent.getAction())) {
                scanner = started.intent;
            }
        }
        // SCAN_RESULT and SCAN_RESULT_FORMAT are the extras zxing's IntentIntegrator reads a scan
        // back from.
        shadowOf(student).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        MainLooperWait.until(() -> result.getVisibility() == View.VISIBLE);
        return result;
    }

    @Test
    public void theStudentScansTheLecturersCodeAndIsRecordedPresent() throws Exception {
        JsonObject next = nextLecture();
        MainActivity main = lecturer();
        AppCompatActivity lecture = openClass(main, "Pemrograman Mobile (TI-5A)");
        // Starts the meeting, shows its code and reads the text off the image, as a scanner at the
        // lecturer's screen would.
        String code = scanned(showQr(lecture, start(lecture, next)).findViewById(R.id.qr));

        // Both the class screen and the main screen are handed over, so each is finished before
        // the student signs in.
        MainActivity student = studentPhone(lecture, main);
        TextView answer = scan(student, code);
        assertEquals("Presensi berhasil: Pemrograman Mobile pertemuan ke-" + Store.i(next, "meetingTo") + ".", answer.getText().toString());
        assertEquals(student.getColor(R.color.green_500), answer.getCurrentTextColor());
        // The scan is recorded in the store's attendance under the student's number.
        assertEquals("H", next.getAsJsonObject("attendance").get("2301001").getAsString());
    }

    @Test
    public void aStaleCodeOrOneOfAnotherClassIsRefused() throws Exception {
        JsonObject next = nextLecture();
        MainActivity main = lecturer();
        AppCompatActivity lecture = openClass(main, "Pemrograman Mobile (TI-5A)");
        start(lecture, next);
        MainActivity student = studentPhone(lecture, main);

        // codes as ShowQRCodeDialog writes them: one shown ten minutes ago, one of TI-5B's meeting
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss");
        // The stamp keeps seconds, as the lecturer's codes do, and is set ten minutes in the past.
        String old = stamp.format(new Date(System.currentTimeMillis() - 10 * 60 * 1000));
        TextView answer = scan(student, code("teachingId:" + Store.i(next, "id") + "|periodId:20251|date:" + old + "|meetingTo:" + Store.i(next, "meetingTo")));
        assertEquals("QR Code sudah kedaluwarsa. Silakan pindai QR Code terbaru.", answer.getText().toString());
        assertEquals(student.getColor(R.color.red_500), answer.getCurrentTextColor());

        answer = scan(student, code("teachingId:1701|periodId:20251|date:" + stamp.format(new Date()) + "|meetingTo:1"));
        assertEquals("Anda tidak terdaftar di kelas ini.", answer.getText().toString());
        // Neither refused scan left a mark for the student on this meeting.
        assertNull(next.getAsJsonObject("attendance").get("2301001"));
    }

    private static String code(String text) {
        // Wraps the Base64 of the text in braces; decoded undoes it.
        return "{" + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "}";
    }
}
