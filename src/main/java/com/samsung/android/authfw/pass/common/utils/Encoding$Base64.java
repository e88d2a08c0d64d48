/*
 * Converts between bytes and Base64 text; encode omits padding and line breaks, so one zero byte
 * becomes "AA" rather than "AA==".
 */
package com.samsung.android.authfw.pass.common.utils;

public class Encoding$Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }
}
