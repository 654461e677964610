/*
 * Helpers that drive the app's UI through Robolectric's paused main looper. They start the
 * activity another one asked for, walk view trees for shown TextViews, send touch events to the
 * window root, and advance the looper clock so clicks, long presses, drawers and pagers complete.
 * Waits go through MainLooperWait.until, so a missing text or dialog fails with an AssertionError
 * after its timeout instead of hanging. Tap, scroll and frame helpers all move the same main
 * looper clock, so the order of calls matters.
 */
package id.co.ralrovan.cloudacademic.politap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import id.co.ralrovan.cloudacademic.politap.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Drives screens as the program joins them: follows the activity a screen starts, reads the text
 * a user sees, and saves a picture of a screen.
 */
public final class Screens {

    private Screens() {}

    /** Starts the activity that {@code from} started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            // The class named by the intent's component is loaded and built with that same intent,
            // so its extras reach onCreate.
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs the lifecycle through resume, and visible attaches the window so views
            // get sizes for touching and drawing.
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of every shown TextView under {@code view}, one a line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; Buttons and EditTexts count too, as they are TextViews.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Draws the window of {@code activity} into target/screens/NAME.png. */
    public static File save(Activity activity, String name) throws Exception {
        return save(activity.getWindow().getDecorView(), name);
    }

    /** Draws the window of {@code dialog} into target/screens/NAME.png. */
    public static File save(android.app.Dialog dialog, String name) throws Exception {
        return save(dialog.getWindow().getDecorView(), name);
    }

    private static File save(View root, String name) throws Exception {
        // A view not yet laid out has a width or height of 0, which createBitmap rejects; the
        // minimum of 1 yields a 1x1 picture instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory of the test run; mkdirs creates
        // target/screens when it is missing.
        File out = new File("target/screens/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /** The shown TextView under {@code root} whose text is {@code text}, or null. */
    public static TextView find(View root, String text) {
        // Depth-first in child order, so the first match wins when a text shows twice.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly: "Nilai" does not find "Nilai Akhir".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text {@code text} of {@code activity}'s window, as a finger would, once it shows. */
    public static void tapText(Activity activity, String text) {
        tap(shows(activity.getWindow().getDecorView(), text));
    }

    /** The shown TextView under {@code root} whose text is {@code text}, once it shows. */
    public static TextView shows(View root, String text) {
        try {
            MainLooperWait.until(() -> find(root, text) != null);
        } catch (AssertionError e) {
            // The message lists what does show, which tells a wrong text apart from a screen that
            // never appeared.
            throw new AssertionError("no shown text '" + text + "' in " + visibleText(root), e);
        }
        return find(root, text);
    }

    /**
     * A finger's tap on the middle of {@code view}, sent through its window: press and lift in the
     * same instant, so no frame (which may move the looper's clock past the long-press time) falls
     * between; then the double-tap time passes (lists click in it), so that the next tap is one of
     * its own.
     */
    public static void tap(View view) {
        // -1 means no hold, so touch sends ACTION_UP at once.
        touch(view, -1);
    }

    /** A finger held on the middle of {@code view} past the long-press time, then lifted. */
    public static void longPress(View view) {
        // The extra 100 ms makes the long-press check queued at ACTION_DOWN run before the finger
        // lifts.
        touch(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(View view, long holdMillis) {
        if (view == null) {
            throw new AssertionError("nothing shown to touch");
        }
        int[] at = new int[2];
        // These are window coordinates, matching the root the events go to: a 200x48 view at (100,
        // 300) is touched at (200, 324).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        // Both events use down as their down time, which gesture code uses to measure the press.
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (holdMillis >= 0) {
            // Advancing the looper clock runs the callbacks due during the hold.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        }
        long up = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        // Double-tap time plus 100 ms, so a click the view posts after the lift runs, and the next
        // tap is not read as a second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /** The screen that {@code host} (MainActivity) shows in its frameLayout. */
    public static Fragment shown(FragmentActivity host) {
        // Null when nothing has been added under R.id.frameLayout.
        return host.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** Lets the main looper's clock run on, as it does between a user's steps (layout, animations, posted clicks). */
    public static void settle() {
        // Twenty steps of 100 ms, two seconds in all, so messages posted during each step run at
        // their times.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Half a second of the main looper's clock: the pause between a list's or a drawer's steps. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A second of the frames a display draws: slides and page flings (DrawerLayout, ViewPager)
     * move on in computeScroll, which only drawing calls; then half a second more.
     */
    public static void frames(View view) {
        View root = view.getRootView();
        // The bitmap only gives draw a target at the root's size; its pixels are thrown away.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms make about one second at 60 fps; each idle runs due messages, and
        // each draw runs computeScroll.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
        pause();
    }

    /**
     * Opens the drawer and taps its entry, the last of {@code texts}: when it doesn't show, the
     * sub-menu headers before it are tapped first to expand them; rows are scrolled into sight.
     */
    public static void drawerEntry(MainActivity main, String... texts) {
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // false opens the drawer without the slide; the wait then runs the looper until it reports
        // open.
        drawer.openDrawer(GravityCompat.START, false);
        MainLooperWait.until(() -> drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView menu = main.findViewById(R.id.rvNavMenu);
        String entry = texts[texts.length - 1];
        // The entry alone is tried first; only when no row has that text are the headers tapped in
        // order. For texts ("Akademik", "Nilai"), Akademik is tapped, then Nilai is scrolled to
        // and tapped. A header that is not found makes tap fail with "nothing shown to touch".
        if (!scrollTo(menu, entry)) {
            for (int i = 0; i < texts.length - 1; i++) {
                scrollTo(menu, texts[i]);
                tap(find(menu, texts[i]));
            }
            scrollTo(menu, entry);
        }
        tap(find(menu, entry));
        // Draws frames so the slides started by the tap run to their end.
        frames(drawer);
    }

    /** Scrolls {@code menu} from its top until the row {@code text} shows whole, clear of the bottom edge; false if it has none. */
    public static boolean scrollTo(RecyclerView menu, String text) {
        // Always starts from the top, so rows above the current position are found too.
        menu.scrollToPosition(0);
        pause();
        while (true) {
            TextView row = find(menu, text);
            int[] rowAt = new int[2];
            int[] menuAt = new int[2];
            if (row != null) {
                row.getLocationInWindow(rowAt);
                menu.getLocationInWindow(menuAt);
                // The row's top must be at or below the menu's top, with two row heights clear of
                // the menu's bottom. A 48 px row at y 900 in a menu spanning 100 to 1000 needs 900
                // + 96 <= 1000, which fails, so the menu scrolls on.
                if (rowAt[1] >= menuAt[1] && rowAt[1] + 2 * row.getHeight() <= menuAt[1] + menu.getHeight()) {
                    return true;
                }
            }
            if (!menu.canScrollVertically(1)) {
                // At the end of the list, a row that shows only partly still counts as found; no
                // row at all returns false.
                return row != null;
            }
            // Scrolls 60 px per step, each followed by half a second of looper time so the
            // recycler binds the new rows.
            menu.scrollBy(0, 60);
            pause();
        }
    }

    /** Taps the tab {@code title} of the tab screen {@code host} shows and returns its page of {@code type}. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(FragmentActivity host, String title, Class<T> type) {
        tapText(host, title);
        // Draws frames so the pager's move to the tapped page completes before its fragments are
        // read.
        frames(host.getWindow().getDecorView());
        // Pages are child fragments of the fragment in frameLayout, and the first child of the
        // requested type is returned.
        for (Fragment f : shown(host).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " under the tab " + title);
    }

    /** The dialog shown last, once it shows {@code text}. */
    public static Dialog dialogWith(String text) {
        // The latest dialog must be showing and carry the text in a shown view; a dialog still
        // showing other text keeps the wait going.
        MainLooperWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the text {@code text} of the dialog shown last, once that dialog shows it. */
    public static void tapInDialog(String text) {
        // Waits twice: first for the dialog to contain the text, then for a TextView whose whole
        // text is that text.
        tap(shows(dialogWith(text).getWindow().getDecorView(), text));
    }

    /** The dialog of the DialogFragment that {@code manager} shows under {@code tag}, once it is shown. */
    public static Dialog dialog(FragmentManager manager, String tag) {
        // A DialogFragment's dialog stays null until it has been created, so both the fragment and
        // its dialog are awaited; the pause then runs the messages posted since.
        MainLooperWait.until(() -> manager.findFragmentByTag(tag) != null
                && ((DialogFragment) manager.findFragmentByTag(tag)).getDialog() != null);
        pause();
        return ((DialogFragment) manager.findFragmentByTag(tag)).getDialog();
    }
}
