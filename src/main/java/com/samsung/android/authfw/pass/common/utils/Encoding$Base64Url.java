/*
 * Converts between bytes and URL-safe Base64, which uses '-' and '_' in place of '+' and '/';
 * encode also omits padding and line breaks.
 */
package com.samsung.android.authfw.pass.common.utils;

public class Encoding$Base64Url {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.URL_SAFE);
    }
}
