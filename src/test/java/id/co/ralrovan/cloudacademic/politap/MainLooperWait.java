package id.co.ralrovan.cloudacademic.politap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits, in a Robolectric test (paused looper), for work that background threads (AsyncTask)
 * hand back to the main thread, idling the main looper meanwhile.
 */
public final class MainLooperWait {

    private MainLooperWait() {}

    /** Idles the main looper until {@code condition} holds, or fails after {@code timeoutMillis}. */
    public static void until(BooleanSupplier condition, long timeoutMillis) {
        long deadline = System.nanoTime() + timeoutMillis * 1_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() - deadline > 0) {
                throw new AssertionError("condition still false after " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted while waiting", e);
            }
        }
    }

    /** Same, with a 10 s timeout. */
    public static void until(BooleanSupplier condition) {
        until(condition, 10_000);
    }
}
