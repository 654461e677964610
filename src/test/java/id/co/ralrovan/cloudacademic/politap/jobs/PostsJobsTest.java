/*
 * Drives the announcement, event and class-forum screens under Robolectric by signing in as a
 * student and tapping through the bottom bar, creator screens and dialogs. It then checks both
 * what the lists show and what the inherited server's store recorded. Private static helpers wrap
 * the recurring gestures: finding the shown list, counting adapter rows, draining started intents
 * while granting permission prompts, feeding a file back from a picker, and sending a creator so
 * its result code reaches the screen that launched it. Every test begins with its own
 * Sessions.signIn and polls with MainLooperWait before asserting, because lists and store writes
 * appear only after the main looper has run.
 */
package id.co.ralrovan.cloudacademic.politap.jobs;

import static id.co.ralrovan.cloudacademic.politap.Screens.settle;
import static id.co.ralrovan.cloudacademic.politap.Screens.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import id.co.ralrovan.cloudacademic.politap.MainLooperWait;
import id.co.ralrovan.cloudacademic.politap.R;
import id.co.ralrovan.cloudacademic.politap.Screens;
import id.co.ralrovan.cloudacademic.politap.Sessions;
import id.co.ralrovan.cloudacademic.politap.StandInServerTest;
import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.EventCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.creators.PostForumCreatorActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailForumActivity;
import id.co.ralrovan.cloudacademic.politap.activities.details.DetailPostForumActivity;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.AnnouncementFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.EventFragment;
import id.co.ralrovan.cloudacademic.politap.fragments.list_view.StudentGroupFragment;

/**
 * Announcements, events and the class forum (jobs 12-17), each from the bottom bar entry that
 * opens it, as the student Andi (2301001) of class TI-5A.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostsJobsTest extends StandInServerTest {

    /**
     * Title of the class row that classForum and the period test tap; it must be listed under
     * Ganjil and absent under Genap.
     */
    private static final String GROUP = "Pemrograman Mobile (TI-5A)";

    /**
     * Looks up rvMain inside whatever fragment Screens.shown reports for main, so after a
     * bottom-bar switch it returns the new fragment's list rather than a stale one.
     */
    private static RecyclerView list(MainActivity main) {
        return shown(main).getView().findViewById(R.id.rvMain);
    }

    /**
     * Counts 0 while no adapter is attached, so polls such as rows(list(main)) == 5 can run before
     * the fragment sets its adapter instead of throwing a NullPointerException.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View window(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /**
     * The next activity {@code from} started with {@code action}, answering on the way the
     * system's permission screen with every asked permission granted.
     */
    private static Intent started(Activity from, String action) {
        Intent intent;
        // Drains the shadow's queue of started intents in launch order; an intent whose action is
        // neither a permission request nor the wanted action is consumed and skipped.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                // Answers the permission screen with a results array as long as the asked names; a
                // new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                // one asked permission yields {0}, read as granted.
                shadowOf(from).receiveResult(intent, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            } else if (action.equals(intent.getAction())) {
                // Returns the first matching intent; later intents stay queued for the next call.
                return intent;
            }
        }
        // Reached once the queue is empty without a match, failing with the activity's simple
        // class name and the action it waited for.
        throw new AssertionError(from.getClass().getSimpleName() + " started no " + action);
    }

    /** Taps an attachment tool of a creator screen and hands back {@code file} as its picker does. */
    private static void pick(Activity creator, int tool, String action, File file) {
        // Tapping the tool may first raise a permission request, which started grants before
        // handing back the picker intent.
        creator.findViewById(tool).performClick();
        Intent picker = started(creator, action);
        // The result is delivered against the picker intent itself so the creator can match its
        // request code, and the data is a file Uri of the given file.
        shadowOf(creator).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Lets the creator finish handling the chosen file before the next tap or pick, so two
        // picks in a row both land.
        settle();
    }

    private static File write(String name, byte[] bytes) throws Exception {
        // Files go into the application's cache directory; a second call with the same name
        // overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // try-with-resources closes the stream, so the bytes are flushed before the file is
        // offered to a picker.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Sends a creator screen and hands its result to the screen that started it. */
    private static void send(Activity creator, Activity caller) {
        // Triggers the send menu item exactly as a tap on the toolbar action would.
        shadowOf(creator).clickMenuItem(R.id.action_send);
        // Waits until the creator is finishing; the refused-title test shows a rejected send
        // leaves it open, so send suits only posts the server accepts.
        MainLooperWait.until(creator::isFinishing);
        // Robolectric does not carry results between activities, so the creator's result code is
        // handed to the caller with null data; the new intent targets the creator's class so it
        // can be matched to the caller's pending request.
        shadowOf(caller).receiveResult(new Intent(caller, creator.getClass()), shadowOf(creator).getResultCode(), null);
    }

    /** Long-presses the row showing {@code text} and picks {@code option} of its sheet. */
    private static void option(RecyclerView rv, String text, String option) {
        // Shows the row's option sheet by long-pressing the view that displays text, then taps the
        // option by its label.
        Screens.longPress(Screens.shows(rv, text));
        Screens.tapInDialog(option);
        // Lets the option's effect, such as starting an editor or showing a prompt, run before the
        // caller continues.
        settle();
    }

    /** Answers YA to the prompt that asks {@code question}. */
    private static void confirm(String question) {
        ((AlertDialog) Screens.dialogWith(question)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the period {@code name} in the period menu of the shown list. */
    private static void period(MainActivity main, String name) {
        // The period menu is reached through the "Periode" text of the shown screen, then the
        // period is chosen by name in the dialog.
        Screens.tapText(main, "Periode");
        Screens.tapInDialog(name);
        settle();
    }

    /** The class forum of {@code group}, from the bottom bar's Forum and the class row. */
    private static DetailForumActivity classForum(MainActivity main, String group) {
        // Opens the forum tab of the bottom bar, which shows the class list.
        main.findViewById(R.id.btNavForum).performClick();
        // Waits for both the fragment switch and the class row, since the fragment can appear
        // before its list has been filled.
        MainLooperWait.until(() -> shown(main) instanceof StudentGroupFragment
                && Screens.find(list(main), group) != null);
        settle();
        Screens.tap(Screens.find(list(main), group));
        // Picks up the DetailForumActivity that tapping the row started from main.
        DetailForumActivity forum = Sessions.started(main, DetailForumActivity.class);
        // Returns only once the forum's own list has rows, so callers can tap threads or the fab
        // at once.
        MainLooperWait.until(() -> rows(forum.findViewById(R.id.rvMain)) > 0);
        settle();
        return forum;
    }

    private static List<String> names(JsonObject forum) {
        List<String> names = new ArrayList<>();
        // Reads each attachment's name in array order, so assertions on the returned list check
        // order as well as content; a forum without an attachments array makes the loop throw.
        for (JsonElement a : forum.getAsJsonArray("attachments")) {
            names.add(a.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void announcementsLoadByPageAndTheirAttachmentIsDownloaded() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        main.findViewById(R.id.btNavNews).performClick();
        // The first announcement page holds 5 rows; the screenshot is taken once they are bound.
        MainLooperWait.until(() -> shown(main) instanceof AnnouncementFragment && rows(list(main)) == 5);
        Screens.save(main, "job12-announcements");
        RecyclerView rv = list(main);
        assertNotNull(Screens.find(rv, "Jadwal Ujian Tengah Semester Ganjil"));
        // Scrolling to the last of the 5 rows loads the next page, and the wait for 7 rows means
        // that page adds 2.
        rv.scrollToPosition(4);
        MainLooperWait.until(() -> rows(rv) == 7);

        rv.scrollToPosition(1);
        // Row 1 is scrolled into view so its attachment and its download button are bound.
        MainLooperWait.until(() -> Screens.find(rv, "kalender-akademik.pdf") != null);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // without the storage permission the tap only asks for it
        Screens.tapText(main, "Unduh");
        // The request count staying 0 shows nothing was enqueued, while the next assertion shows
        // only WRITE_EXTERNAL_STORAGE was asked for.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);

        // Granting at the application's shadow makes the next checkSelfPermission succeed, so the
        // same tap now enqueues a download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tapText(main, "Unduh");
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // The download URL is the server's base URL plus the attachment's docs path, and its
        // destination lies in the app's download folder.
        assertEquals(server.baseUrl() + "docs/kalender-akademik.pdf", request.getUri().toString());
        assertTrue(request.getDestination().getPath(),
                request.getDestination().getPath().endsWith("/siAkadCloud Files/kalender-akademik.pdf"));
        // Fetches the URL for real and compares it with the file on disk, so the link must serve
        // exactly those bytes.
        try (InputStream served = new URL(request.getUri().toString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/standin/files/docs/kalender-akademik.pdf")),
                    served.readAllBytes());
        }
    }

    @Test
    public void eventsLoadByPage() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        main.findViewById(R.id.btNavEvent).performClick();
        // Events also load 5 per page; the first row must show both the title and the location.
        MainLooperWait.until(() -> shown(main) instanceof EventFragment && rows(list(main)) == 5);
        Screens.save(main, "job13-events");
        RecyclerView rv = list(main);
        String first = Screens.visibleText(rv.getChildAt(0));
        assertTrue(first, first.contains("Kuliah Tamu Pemrograman Mobile") && first.contains("Laboratorium Komputer 1"));

        rv.scrollToPosition(4);
        // Scrolling to row 4 loads a second page that adds one event, for 6 in all, the same count
        // the refused-title test expects in the store.
        MainLooperWait.until(() -> rows(rv) == 6);
        // Row 5 is the new one and is bound only after this scroll, so its title can be found.
        rv.scrollToPosition(5);
        MainLooperWait.until(() -> Screens.find(rv, "Dies Natalis Politeknik") != null);
    }

    @Test
    public void myEventIsPublishedWithAPictureThenEditedAndDeleted() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        main.findViewById(R.id.btNavEvent).performClick();
        MainLooperWait.until(() -> shown(main) instanceof EventFragment && rows(list(main)) == 5);
        shown(main).getView().findViewById(R.id.fab).performClick();
        EventCreatorActivity creator = Sessions.started(main, EventCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etTitlePost)).setText("Malam Keakraban TI");
        ((EditText) creator.findViewById(R.id.etPost)).setText("Acara keakraban mahasiswa baru.");
        ((EditText) creator.findViewById(R.id.etLocation)).setText("Aula Utama");
        // The start-date switch is turned on before its row is tapped, which is what opens the
        // date picker.
        creator.findViewById(R.id.swDateStart).performClick();
        creator.findViewById(R.id.llDateStart).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from 0, so 0 is January, matching LocalDate.of(2027, 1, 20) in
        // the store check.
        date.updateDate(2027, 0, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Builds a 40 by 30 solid red bitmap and writes it as PNG, giving the gallery pick a real
        // image file.
        Bitmap poster = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture comes through an ACTION_PICK intent from the gallery tool.
        pick(creator, R.id.faGallery, Intent.ACTION_PICK, png);
        Screens.save(creator, "job14-creator");
        send(creator, main);

        JsonObject event = server.store().find("events", "title", "Malam Keakraban TI");
        assertEquals("Aula Utama", event.get("location").getAsString());
        // The store turns the stored startDate number back into a date, so the check does not
        // depend on the epoch value itself.
        assertEquals(LocalDate.of(2027, 1, 20), server.store().localDate(event.get("startDate").getAsLong()));
        byte[] image = server.store().uploads().get(event.get("image").getAsString());
        // Bytes 1 to 3 of every PNG file spell "PNG", so this shows the uploaded bytes are the PNG
        // written above and not some other encoding.
        assertEquals("PNG", new String(image, 1, 3, StandardCharsets.US_ASCII));
        RecyclerView rv = list(main);
        MainLooperWait.until(() -> Screens.find(rv, "Malam Keakraban TI") != null);
        Screens.save(main, "job14-list");
        // The new event is expected as the first row, so the list is ordered with it on top.
        assertTrue(Screens.visibleText(rv.getChildAt(0)).contains("Aula Utama"));

        option(rv, "Malam Keakraban TI", "Ubah");
        // "Ubah" opens a second EventCreatorActivity, prefilled with the event's title as the next
        // assertion checks.
        EventCreatorActivity editor = Sessions.started(main, EventCreatorActivity.class);
        EditText title = editor.findViewById(R.id.etTitlePost);
        assertEquals("Malam Keakraban TI", title.getText().toString());
        title.setText("Malam Keakraban TI 2027");
        send(editor, main);
        MainLooperWait.until(() -> Screens.find(rv, "Malam Keakraban TI 2027") != null);
        // event is the object fetched before editing, so this passes only if the store changed
        // that same object in place.
        assertEquals("Malam Keakraban TI 2027", event.get("title").getAsString());

        option(rv, "Malam Keakraban TI 2027", "Hapus");
        // "Hapus" first asks for confirmation; only answering YA removes the row and the stored
        // event.
        confirm("Apakah anda yakin ingin menghapus Event ini?");
        MainLooperWait.until(() -> Screens.find(rv, "Malam Keakraban TI 2027") == null);
        assertNull(server.store().find("events", "title", "Malam Keakraban TI 2027"));
    }

    @Test
    public void anEmptyTitleIsRefusedWithTheServersMessage() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        main.findViewById(R.id.btNavEvent).performClick();
        MainLooperWait.until(() -> shown(main) instanceof EventFragment && rows(list(main)) == 5);
        shown(main).getView().findViewById(R.id.fab).performClick();
        EventCreatorActivity event = Sessions.started(main, EventCreatorActivity.class);
        ((EditText) event.findViewById(R.id.etPost)).setText("Tanpa judul.");
        shadowOf(event).clickMenuItem(R.id.action_send);
        // The refusal appears as a toast with that text, and the creator stays open instead of
        // finishing.
        MainLooperWait.until(() -> "Judul event harus diisi.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(event.isFinishing());
        // The store still holds the 6 events the two list pages showed, so nothing was saved.
        assertEquals(6, server.store().table("events").size());

        DetailForumActivity forum = classForum(main, GROUP);
        forum.findViewById(R.id.fab).performClick();
        PostForumCreatorActivity thread = Sessions.started(forum, PostForumCreatorActivity.class);
        ((EditText) thread.findViewById(R.id.etPost)).setText("Tanpa judul.");
        // The forum creator refuses a missing title the same way but with its own message.
        shadowOf(thread).clickMenuItem(R.id.action_send);
        MainLooperWait.until(() -> "Judul harus diisi.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(thread.isFinishing());
        // The forums table keeps its 6 rows after the refused thread.
        assertEquals(6, server.store().table("forums").size());
    }

    @Test
    public void theClassForumOfAPickedPeriod() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        main.findViewById(R.id.btNavForum).performClick();
        MainLooperWait.until(() -> shown(main) instanceof StudentGroupFragment && Screens.find(list(main), GROUP) != null);
        MainLooperWait.requestsEnded(); // the dashboard's answer fills the period menu with this user's periods
        // Choosing Genap reloads the class list for that period.
        period(main, "Genap");
        RecyclerView groups = list(main);
        // A Genap class appearing, and the row for GROUP being absent, show the list was replaced
        // and not merged.
        MainLooperWait.until(() -> Screens.find(groups, "Pemrograman Berorientasi Objek (TI-4A)") != null);
        Screens.save(main, "job15-genap");
        assertNull(Screens.find(groups, GROUP));
        // The header of the list names the picked period.
        assertNotNull(Screens.find(shown(main).getView().findViewById(R.id.flHeader), "Genap"));

        // Switching back to Ganjil brings the class row back, and the class forum then lists 4
        // threads.
        period(main, "Ganjil");
        MainLooperWait.until(() -> Screens.find(groups, GROUP) != null);
        Screens.tap(Screens.find(groups, GROUP));
        DetailForumActivity forum = Sessions.started(main, DetailForumActivity.class);
        RecyclerView threads = forum.findViewById(R.id.rvMain);
        MainLooperWait.until(() -> rows(threads) == 4);
        settle();
        Screens.save(forum, "job15-forum");
        assertNotNull(Screens.find(threads, "Pertanyaan tentang emulator"));
        // only this class's threads: not those of Rekayasa Perangkat Lunak (TI-5A)
        for (JsonObject other : server.store().where("forums", "studentGroupId", 12)) {
            assertNull(Screens.find(threads, other.get("title").getAsString()));
        }
    }

    @Test
    public void myThreadIsPostedWithFilesThenEditedAndDeleted() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        DetailForumActivity forum = classForum(main, GROUP);
        RecyclerView rv = forum.findViewById(R.id.rvMain);
        forum.findViewById(R.id.fab).performClick();
        PostForumCreatorActivity creator = Sessions.started(forum, PostForumCreatorActivity.class);
        ((EditText) creator.findViewById(R.id.etTitlePost)).setText("Laporan tugas 1");
        ((EditText) creator.findViewById(R.id.etPost)).setText("Berikut laporan dan kode sumber tugas 1.");
        // Tapping "Tugas" picks the thread's type before the files are attached.
        Screens.tapText(creator, "Tugas");
        // Two file picks in a row; each must be added to the creator's list, and their order is
        // checked against the store later.
        pick(creator, R.id.faFile, Intent.ACTION_GET_CONTENT, write("laporan.txt", "laporan tugas satu".getBytes(StandardCharsets.UTF_8)));
        pick(creator, R.id.faFile, Intent.ACTION_GET_CONTENT, write("kode.txt", "class Kalkulator {}".getBytes(StandardCharsets.UTF_8)));
        Screens.save(creator, "job16-creator");
        send(creator, forum);

        JsonObject thread = server.store().find("forums", "title", "Laporan tugas 1");
        // Checks the type id the store recorded once "Tugas" was tapped.
        assertEquals(3, thread.get("forumTypeId").getAsInt());
        assertEquals(List.of("laporan.txt", "kode.txt"), names(thread));
        // The first attachment's link is the key of its bytes in the store's uploads, so the text
        // read back must equal what write saved.
        String link = thread.getAsJsonArray("attachments").get(0).getAsJsonObject().get("link").getAsString();
        assertEquals("laporan tugas satu", new String(server.store().uploads().get(link), StandardCharsets.UTF_8));
        MainLooperWait.until(() -> Screens.find(rv, "Laporan tugas 1") != null);
        settle();
        Screens.save(forum, "job16-list");
        String row = Screens.visibleText(rv.getChildAt(0));
        // The row shows the type label and each attachment name after "- ".
        assertTrue(row, row.contains("tugas") && row.contains("- laporan.txt") && row.contains("- kode.txt"));

        option(rv, "Laporan tugas 1", "Ubah");
        PostForumCreatorActivity editor = Sessions.started(forum, PostForumCreatorActivity.class);
        Screens.save(editor, "job16-editor");
        // The parent of the file's label is its row in the editor, which holds that file's delete
        // icon.
        View laporan = (View) Screens.find(editor.getWindow().getDecorView(), "laporan.txt").getParent();
        Screens.tap(laporan.findViewById(R.id.imgDeleteFile));
        ((EditText) editor.findViewById(R.id.etTitlePost)).setText("Laporan tugas 1 (revisi)");
        // The type is tapped again in the editor before the replacement file is picked.
        Screens.tapText(editor, "Tugas");
        pick(editor, R.id.faFile, Intent.ACTION_GET_CONTENT, write("laporan-revisi.txt", "revisi".getBytes(StandardCharsets.UTF_8)));
        send(editor, forum);
        MainLooperWait.until(() -> Screens.find(rv, "Laporan tugas 1 (revisi)") != null);
        // The kept file stays first and the new file follows it, so a removed attachment is
        // dropped from the array, not left as a gap.
        assertEquals(List.of("kode.txt", "laporan-revisi.txt"), names(thread));
        // The removed file's bytes are gone from the uploads as well as from the thread.
        assertNull(server.store().uploads().get(link));

        option(rv, "Laporan tugas 1 (revisi)", "Hapus");
        // Deleting a thread asks its own prompt, and only YA removes it from the list and the
        // store.
        confirm("Apakah anda yakin ingin menghapus Diskusi ini?");
        MainLooperWait.until(() -> Screens.find(rv, "Laporan tugas 1 (revisi)") == null);
        assertNull(server.store().find("forums", "title", "Laporan tugas 1 (revisi)"));
    }

    @Test
    public void aThreadIsLikedAndAnsweredAndMyCommentDeleted() throws Exception {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        DetailForumActivity forum = classForum(main, GROUP);
        Screens.tap(Screens.shows(forum.findViewById(R.id.rvMain), "Tugas 1: Aplikasi kalkulator"));
        DetailPostForumActivity detail = Sessions.started(forum, DetailPostForumActivity.class);
        // The thread's body frame becomes visible only after its detail has loaded.
        MainLooperWait.until(() -> detail.findViewById(R.id.flForum).getVisibility() == View.VISIBLE);
        settle();
        TextView likes = detail.findViewById(R.id.tvLike);
        RecyclerView comments = detail.findViewById(R.id.rvComment);
        // The thread starts with 0 likes and an existing comment from another user.
        assertEquals("0", likes.getText().toString());
        assertNotNull(Screens.find(comments, "Apakah boleh memakai Kotlin?"));

        Screens.tap(detail.findViewById(R.id.llLikes));
        // The counter text changes to 1 only after the like is done, and the store's likes array
        // then holds one entry.
        MainLooperWait.until(() -> "1".equals(likes.getText().toString()));
        JsonObject thread = server.store().find("forums", "id", 3);
        assertEquals("[1]", thread.getAsJsonArray("likes").toString());

        // an empty comment is not sent
        Screens.tap(detail.findViewById(R.id.imgBtnSend));
        // Waiting for requests to end, then finding the comment table still at 4 rows, shows the
        // blank send made no request that added a comment.
        MainLooperWait.requestsEnded();
        assertEquals(4, server.store().table("forumComments").size());
        ((EditText) detail.findViewById(R.id.etComment)).setText("Saya sudah mengumpulkan, Pak.");
        Screens.tap(detail.findViewById(R.id.imgBtnSend));
        // The sent comment must show in the list and be stored under its content.
        MainLooperWait.until(() -> Screens.find(comments, "Saya sudah mengumpulkan, Pak.") != null);
        settle();
        Screens.save(detail, "job17-commented");
        assertNotNull(server.store().find("forumComments", "content", "Saya sudah mengumpulkan, Pak."));

        // Long-pressing this user's own comment asks whether to delete it, and YA removes it from
        // both the list and the store.
        Screens.longPress(Screens.find(comments, "Saya sudah mengumpulkan, Pak."));
        confirm("Apakah anda ingin menghapus komentar ini?");
        MainLooperWait.until(() -> Screens.find(comments, "Saya sudah mengumpulkan, Pak.") == null);
        assertNull(server.store().find("forumComments", "content", "Saya sudah mengumpulkan, Pak."));
        // The other user's comment stays, so only the long-pressed comment was removed.
        assertNotNull(Screens.find(comments, "Apakah boleh memakai Kotlin?"));
    }

    @Test
    public void aFailedRefreshOfAThreadStopsItsSpinner() {
        MainActivity main = Sessions.signIn("2301001", "mhs123", "Mahasiswa");
        DetailForumActivity forum = classForum(main, GROUP);
        Screens.tap(Screens.shows(forum.findViewById(R.id.rvMain), "Tugas 1: Aplikasi kalkulator"));
        DetailPostForumActivity detail = Sessions.started(forum, DetailPostForumActivity.class);
        MainLooperWait.until(() -> detail.findViewById(R.id.flForum).getVisibility() == View.VISIBLE);
        SwipeRefreshLayout swipe = detail.findViewById(R.id.swipeMain);
        // A null active network makes the device look offline, so the refresh cannot load.
        shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // a pull: the layout shows its spinner and calls the screen
        swipe.setRefreshing(true);
        // onRefresh is called directly, as the layout would after a pull.
        detail.onRefresh();
        // Passes only once the screen turns the spinner off after the failed load; if it never
        // does, the wait does not succeed.
        MainLooperWait.until(() -> !swipe.isRefreshing());
    }
}
