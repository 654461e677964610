package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.KuisionerActivity;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;

/**
 * A student's grades and attendance, class leader's impression, learning progress, semester
 * status, courses to repeat and the lecturer-evaluation questionnaire.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradesJobsTest extends StandInServerTest {

    /**
     * Opens the drawer and taps {@code entry} of the Akademik submenu, once the requests of the
     * screen left have ended: the dashboard's period list is what the Akademik screens' period
     * header and picker read (TeachingJobsTest uses these helpers too).
     */
    static void academic(MainActivity main, String entry) {
        // The period list comes from the dashboard's request; switching before it ends leaves the
        // Akademik screens without it. The assertion then checks that the drawer closed after the
        // tap.
        MainLooperWait.requestsEnded();
        Screens.drawerEntry(main, main.getString(R.string.nav_header_academic), entry);
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerVisible(GravityCompat.START));
    }

    static boolean scrollTo(RecyclerView menu, String text) {
        return Screens.scrollTo(menu, text);
    }

    static void frames(View root) {
        Screens.frames(root);
    }

    /** Lets the main looper's clock run on, as it does between a user's steps (layout, animations, posted clicks). */
    static void settle() {
        // Advances the paused main looper by 500 ms, so tasks posted with a delay also run, not
        // just those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Waits until the text shows under {@code root}, then lets the screen settle. */
    static void waitFor(View root, String text) {
        // Waits for the text to be present, then settles, so the next tap lands on a laid-out
        // view.
        MainLooperWait.until(() -> Screens.find(root, text) != null);
        settle();
    }

    static <T extends Activity> T started(Activity from, Class<T> type) {
        return Sessions.started(from, type);
    }

    private static View content(MainActivity main) {
        return main.findViewById(R.id.frameLayout);
    }

    private static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** Grade list → TeachingFragment of the course, through the long press's "Lihat SAP". */
    private static Dialog meetingsOf(MainActivity main, String course) {
        // A long press on a grade row opens a choice dialog. "Lihat SAP" opens the course's
        // meetings in a "FragmentDialog", returned once meeting 1 is listed.
        Screens.longPress(Screens.find(content(main), course));
        Screens.tapInDialog("Lihat SAP");
        Dialog meetings = dialog(main.getSupportFragmentManager(), "FragmentDialog");
        waitFor(window(meetings), "Pertemuan ke-1");
        return meetings;
    }

    @Test
    public void gradesOfAPastPeriodWithTheirBreakdownAndTheCoursesMeetings() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        academic(main, main.getString(R.string.nav_grade_and_presence));
        waitFor(content(main), "Pemrograman Mobile");

        // Switches the period through the picker dialog to the Genap term, whose grades then
        // replace the list.
        Screens.tapText(main, "Periode");
        Screens.tap(Screens.find(window(dialog(main.getSupportFragmentManager(), "MenuPeriodeDialog")), "Genap"));
        settle();
        waitFor(content(main), "Jaringan Komputer");
        String list = Screens.visibleText(content(main));
        assertTrue(list, list.contains("Genap\n2024/2025"));
        // Attendance is 14 of 16 meetings, so 14 / 16 = 87.5%.
        assertTrue(list, list.contains("Jaringan Komputer\n2 SKS\nKehadiran:\n(14/16) 87.5%\nNilai\n72.3"));

        Screens.tapText(main, "Jaringan Komputer");
        Dialog grade = dialog(main.getSupportFragmentManager(), "DetailGradeDialog");
        String detail = Screens.visibleText(window(grade));
        assertTrue(detail, detail.contains("Nilai akhir: 72.3 (B)"));
        // The UAS line shows its weight, its score and its share: 40% × 72 = 28.80 of the final
        // 72.3.
        assertTrue(detail, detail.contains("UAS\n40.0%\n72.0 (40% x 72 = 28.80)"));
        Screens.tap(Screens.find(window(grade), main.getString(R.string.panel_close)));
        settle();

        String meetings = Screens.visibleText(window(meetingsOf(main, "Jaringan Komputer")));
        // Builds the expected date the same way the screen shows it, in Indonesian with the full
        // day and month names. The store keeps the date of teaching 501 as a number and turns it
        // into a local date.
        String date = DateTimeFormatter.ofPattern("EEEE, d MMMM yyyy", new Locale("id"))
                .format(server.store().localDate(server.store().find("teachings", "id", 501).get("date").getAsLong()));
        assertTrue(meetings, meetings.contains("Pertemuan ke-1\nKuliah\n" + date + " (10:00 - 11:40)\nStatus: Selesai"));
    }

    @Test
    public void theClassLeaderWritesAnImpressionOfAFinishedMeeting() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        academic(main, main.getString(R.string.nav_grade_and_presence));
        waitFor(content(main), "Pemrograman Mobile");
        Dialog meetings = meetingsOf(main, "Pemrograman Mobile");

        Screens.tap(Screens.find(window(meetings), "Isi Kesan Mahasiswa"));
        AlertDialog ask = (AlertDialog) Screens.dialogWith("Tuliskan kesan anda");
        // Fills the first text field found inside the prompt.
        find(window(ask), EditText.class).setText("Materi jelas dan contohnya lengkap.");
        Screens.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        MainLooperWait.until(() -> "Berhasil menambahkan kesan.".equals(ShadowToast.getTextOfLatestToast()));
        // The impression is stored on teaching 1101 as the first entry of its testimonials.
        JsonArray stored = server.store().find("teachings", "id", 1101).getAsJsonArray("testimonials");
        assertEquals("Materi jelas dan contohnya lengkap.", stored.get(0).getAsJsonObject().get("impression").getAsString());

        Screens.tap(Screens.find(window(meetings), "Pertemuan ke-1"));
        Dialog detail = dialog(main.getSupportFragmentManager(), "DetailTeachingDialog");
        waitFor(window(detail), "Status: Selesai");
        String text = Screens.visibleText(window(detail));
        // The meeting detail shows the stored impression, followed by the writer's name.
        assertTrue(text, text.contains("Kesan mahasiswa\nMateri jelas dan contohnya lengkap.\n  - Andi Pratama -"));
    }

    @Test
    public void anEmptyImpressionIsRefused() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        academic(main, main.getString(R.string.nav_grade_and_presence));
        waitFor(content(main), "Pemrograman Mobile");
        Dialog meetings = meetingsOf(main, "Pemrograman Mobile");

        Screens.tap(Screens.find(window(meetings), "Isi Kesan Mahasiswa"));
        // Confirming without typing anything gives the failure toast. The check that teaching 1101
        // still has zero testimonials also shows that the store starts with none.
        Screens.tap(((AlertDialog) Screens.dialogWith("Tuliskan kesan anda")).getButton(DialogInterface.BUTTON_POSITIVE));
        MainLooperWait.until(() -> "Gagal menambahkan kesan.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store().find("teachings", "id", 1101).getAsJsonArray("testimonials").size());
    }

    @Test
    public void theProgressChartsReceiveTheGradeHistory() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        academic(main, main.getString(R.string.nav_learning_progress));
        LineChart sks = main.findViewById(R.id.chartSKS);
        LineChart points = main.findViewById(R.id.chartGreatPoin);
        PieChart grades = main.findViewById(R.id.chartGrade);
        // All three charts are filled from one request, so the wait covers each chart's data.
        MainLooperWait.until(() -> sks.getData() != null && points.getData() != null && grades.getData() != null);

        // semesters 3 and 4 are graded: 9 SKS at IPS 3.83, then 7 SKS at IPS 3.57 (IPK 3.72)
        assertEquals(Arrays.asList("0", "3", "4"), sks.getData().getXVals());
        assertEquals(Arrays.asList(0f, 9f, 16f), values(sks.getData().getDataSets().get(0)));
        assertEquals(Arrays.asList(0f, 9f, 7f), values(sks.getData().getDataSets().get(1)));
        // Dataset 0 of the points chart is the running IPK: (9 × 3.83 + 7 × 3.57) / 16 = 59.46 /
        // 16 ≈ 3.72. Dataset 1 holds each semester's IPS.
        assertEquals(Arrays.asList(0f, 3.83f, 3.72f), values(points.getData().getDataSets().get(0)));
        assertEquals(Arrays.asList(0f, 3.83f, 3.57f), values(points.getData().getDataSets().get(1)));
        assertEquals(Arrays.asList("A", "B+", "B", "C+", "C", "D", "E"), grades.getData().getXVals());
        // The counts per grade letter add up to the 6 graded courses: 3 A, 2 B+, 1 B.
        assertEquals(Arrays.asList(3f, 2f, 1f, 0f, 0f, 0f, 0f), values(grades.getData().getDataSets().get(0)));
    }

    /**
     * Copies each entry's value in index order, so whole datasets compare as lists.
     */
    private static List<Float> values(IDataSet<?> set) {
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            out.add(((Entry) set.getEntryForIndex(i)).getVal());
        }
        return out;
    }

    @Test
    public void semesterStatusHistoryAndCoursesToRepeat() {
        MainActivity main = Sessions.signIn("2301003", "mhs123", "Mahasiswa");
        academic(main, main.getString(R.string.nav_semester_status));
        waitFor(content(main), "Genap 2024/2025");
        String status = Screens.visibleText(content(main));
        // Student 2301003 has two active semesters listed in order, with their SKS and IPS.
        assertTrue(status, status.contains("AKTIF\nGanjil 2024/2025\n9 SKS\nIPS: 2.0\nAKTIF\nGenap 2024/2025\n7 SKS\nIPS: 2.79"));

        academic(main, main.getString(R.string.nav_repeat_subject_title));
        waitFor(content(main), "Basis Data");
        String repeat = Screens.visibleText(content(main));
        // `endsWith` pins Basis Data as the last course to repeat, with code TI302, 3 SKS and
        // grade E.
        assertTrue(repeat, repeat.endsWith("Basis Data\nTI302\n3\nE\n"));
    }

    @Test
    public void theQuestionnaireKeepsTheAnswersWhileMovingBetweenQuestions() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        academic(main, main.getString(R.string.nav_quisioner));
        waitFor(content(main), "Pemrograman Mobile [TI501]");
        Screens.tapText(main, "Pemrograman Mobile [TI501]");
        Activity questions = started(main, KuisionerActivity.class);
        // "1 / 5" marks the first of five questions.
        waitFor(questions.getWindow().getDecorView(), "1 / 5");

        Screens.tapText(questions, "Baik");
        Screens.tap(questions.findViewById(R.id.llnext));
        settle();
        Screens.tapText(questions, "Cukup");
        Screens.tap(questions.findViewById(R.id.llNomor));
        settle();
        // The number picker lists one row per question; child 4 jumps to question 5.
        RecyclerView numbers = window(Screens.dialogWith("Pilih Pertanyaan")).findViewById(R.id.rvMain);
        Screens.tap(numbers.getChildAt(4));
        settle();
        assertTrue(Screens.visibleText(questions.getWindow().getDecorView()).contains("5. \n"));
        // Stepping back four times from question 5 returns to question 1, passing question 2 on
        // the way.
        for (int back = 0; back < 4; back++) {
            Screens.tap(questions.findViewById(R.id.llprev));
            settle();
        }

        String first = Screens.visibleText(questions.getWindow().getDecorView());
        assertTrue(first, first.contains("1. \nDosen menyampaikan rencana pembelajaran di awal perkuliahan."));
        // The answers chosen before the jump must survive moving between questions: "Baik" on
        // question 1, and "Cukup" alone on question 2.
        assertTrue(((RadioButton) Screens.find(questions.getWindow().getDecorView(), "Baik")).isChecked());
        Screens.tap(questions.findViewById(R.id.llnext));
        settle();
        assertTrue(((RadioButton) Screens.find(questions.getWindow().getDecorView(), "Cukup")).isChecked());
        assertFalse(((RadioButton) Screens.find(questions.getWindow().getDecorView(), "Baik")).isChecked());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
