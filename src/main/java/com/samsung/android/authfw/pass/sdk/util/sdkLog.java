/*
 * Static logging helpers that prefix every tag with a fixed string before passing messages to
 * Android's Log; showByteArray formats a byte array as a hex table of 16 bytes per row and emits
 * it line by line through v.
 */
package com.samsung.android.authfw.pass.sdk.util;

import android.util.Log;

public class sdkLog {
    /**
     * Throwing here stops instantiation even through reflection, keeping the class static-only.
     */
    private sdkLog() {
        throw new AssertionError();
    }

    private static final String TAG = "AuthFW_PS_SDK_";
    public static final boolean DEBUG = false;
    private static final int sLogLevel = Log.INFO;

    public static void v(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
        // A null message is replaced by the text "null" before logging, as w and e also do.
        Log.i(concatTAG(tag), msg == null ? "null" : msg);
    }

    public static void w(String tag, String msg) {
        Log.w(concatTAG(tag), msg == null ? "null" : msg);
    }

    public static void e(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        Log.e(concatTAG(tag), msg);
    }

    public static void showByteArray(String tag, String name, byte[] byteArray) {
        if (byteArray == null) {
            v(tag, "=================== " + name + " is null.  ===================");
            v(tag, "====================================================");
            return;
        }

        // Reused buffer: it first holds the column header |00| to |0F|, then is cleared after each
        // full row of 16 bytes.
        StringBuffer sb = new StringBuffer();
        int count = 0;

        for (int i = 0; i < 16; i++) {
            sb.append(String.format("|%02X|", i));
        }

        v(tag, "=================== " + name + " ===================");
        v(tag, name + " length = " + byteArray.length);
        v(tag, sb.toString());
        sb.delete(0, sb.length());

        for (byte b : byteArray) {
            sb.append(String.format("[%02X]", b));
            if (++count % 16 == 0) {
                v(tag, sb.toString());
                sb.delete(0, sb.length());
            }
        }
        // Emits the last partial row, e.g. a 20-byte array gives one full row and then a row of 4.
        if (sb.length() > 0) {
            v(tag, sb.toString());
        }
        v(tag, "====================================================");
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Example: tag "Foo" becomes "AuthFW_PS_SDK_Foo"; a null tag yields the prefix alone.
     */
    private static String concatTAG(String tag) {
        if (tag != null) {
            return TAG + tag;
        } else {
            return TAG;
        }
    }
}
