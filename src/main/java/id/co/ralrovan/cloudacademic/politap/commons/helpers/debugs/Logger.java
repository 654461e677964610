/*
 * Thin static wrappers over android.util.Log, one for each level used, that pass the tag and
 * throwable through unchanged.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs;

import android.util.Log;

/**
 * Writes to the Android log; a null message is logged as "null" instead of failing.
 */
public class Logger {

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Log writes the throwable's stack trace after the message.
     */
    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
