/*
 * Static helpers that write to Logcat under the "ktbeacon" tag and show short toasts, each gated
 * by a constant flag. Only info, debug, error and showToast produce output; every other method
 * forwards to one of them, and logToServer and logFromServer first add a direction marker to the
 * text. With all three flags false, no call here logs anything or shows a toast.
 */
package com.kt.beacon.event;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;

public final class BeaconLogger {
    /**
     * Tested by info, debug and error, and also by logToServer and logFromServer, so one switch
     * silences every Logcat path.
     */
    private static final Boolean logEnabled = false;
    /**
     * Gates only showToast, and so also show and showMessage, which forward to it.
     */
    private static final Boolean toastEnabled = false;
    /**
     * When true, format prefixes the epoch milliseconds and " / ", so "scan" becomes "12345 /
     * scan".
     */
    private static final Boolean timestampEnabled = false;

    public static final void info(String text) {
        if (logEnabled.booleanValue()) {
            Log.i("ktbeacon", format(text));
        }
    }

    public static final void debug(String text) {
        if (logEnabled.booleanValue()) {
            Log.d("ktbeacon", format(text));
        }
    }

    public static final void error(String text) {
        if (logEnabled.booleanValue()) {
            Log.e("ktbeacon", format(text));
        }
    }

    public static final void logToServer(String text) {
        if (logEnabled.booleanValue()) {
            // The marker line is added before debug runs, so the flag is checked twice on this
            // path.
            debug("단말 --> 서버 전달\n" + text);
        }
    }

    public static final void logFromServer(String content) {
        if (logEnabled.booleanValue()) {
            debug("서버 --> 단말 전달\n" + content);
        }
    }

    /**
     * Reads wall-clock milliseconds through Calendar; format calls it only when timestampEnabled
     * is true.
     */
    private static Long timestamp() {
        return Long.valueOf(Calendar.getInstance().getTimeInMillis());
    }

    private static String format(String text) {
        return (timestampEnabled.booleanValue() ? String.valueOf(timestamp()) + " / " : "") + text;
    }

    public static void showToast(Context context, String text) {
        if (toastEnabled.booleanValue()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static final void verbose(String text) {
        debug(text);
    }

    public static final void warn(String text) {
        error(text);
    }

    public static final void log(String text) {
        debug(text);
    }

    public static final void trace(String text) {
        debug(text);
    }

    public static final void dump(String text) {
        debug(text);
    }

    public static final void event(String text) {
        info(text);
    }

    public static final void logStep(String text) {
        debug(text);
    }

    public static final void logEvent(String text) {
        info(text);
    }

    public static final void logDetail(String text) {
        debug(text);
    }

    public static final void log(Context context, String text) {
        debug(text);
    }

    public static final void logToFile(Context context, String text) {
        debug(text);
    }

    public static final void record(Context context, String text) {
        debug(text);
    }

    public static final void show(Context context, String text) {
        showToast(context, text);
    }

    public static final void showMessage(Context context, String text) {
        showToast(context, text);
    }
}
