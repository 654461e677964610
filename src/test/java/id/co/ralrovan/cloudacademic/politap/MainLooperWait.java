/*
 * Polls a condition, or the AsyncTask pool, while running the paused main looper's queued
 * messages, with a 10 ms sleep between rounds, so results posted from background threads reach the
 * main thread under test. until fails with an AssertionError at its deadline, while requestsEnded
 * just stops waiting after 10 s.
 */
package id.co.ralrovan.cloudacademic.politap;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Waits, in a Robolectric test (paused looper), for work that background threads (AsyncTask)
 * hand back to the main thread, idling the main looper meanwhile.
 */
public final class MainLooperWait {

    private MainLooperWait() {}

    /** Idles the main looper until {@code condition} holds, or fails after {@code timeoutMillis}. */
    public static void until(BooleanSupplier condition, long timeoutMillis) {
        // The deadline is in nanoTime units: 10_000 ms gives now plus 10^10 ns.
        long deadline = System.nanoTime() + timeoutMillis * 1_000_000L;
        while (true) {
            // Idling first runs messages already posted before the condition is checked, so a
            // condition met by the first idle returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Compared by subtraction, as nanoTime values only mean something as differences; the
            // condition is always checked once more after the last idle before this fails.
            if (System.nanoTime() - deadline > 0) {
                throw new AssertionError("condition still false after " + timeoutMillis + " ms");
            }
            pause();
        }
    }

    /** Ten milliseconds for the background threads. */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before failing, so the caller's thread still sees it.
            Thread.currentThread().interrupt();
            throw new AssertionError("interrupted while waiting", e);
        }
    }

    /** Same, with a 10 s timeout. */
    public static void until(BooleanSupplier condition) {
        until(condition, 10_000);
    }

    /**
     * Lets the requests still running end, with their answers handed to the screens: before a test
     * ends (AsyncTask's pool outlives it) and before another user signs in on the same phone.
     */
    public static void requestsEnded() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 10_000;
        // Needs three rounds in a row, about 30 ms, with no active or queued task, since a result
        // handed to the main thread may start another request; any busy round resets the count to
        // 0.
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
            pause();
        }
        // A last idle runs whatever the final tasks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
