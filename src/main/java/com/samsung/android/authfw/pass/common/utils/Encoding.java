/*
 * Static helpers for SHA-256 hashing and for Base64 in the standard and URL-safe alphabets, plus
 * shared format constants.
 */
package com.samsung.android.authfw.pass.common.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encoding {

    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String TIMEZONE_UTC = "UTC";
    public static final String CHARSET_UTF8 = "UTF-8";

    private static final String TAG = Encoding.class.getSimpleName();

    public static byte[] hash(byte[] in) {
        byte[] hashedData = null;
        try {
            MessageDigest sh = MessageDigest.getInstance("SHA-256");
            sh.update(in);
            // Returns the 32-byte digest. If SHA-256 is unavailable, the error is logged and null
            // is returned.
            hashedData = sh.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash failed");
        }
        return hashedData;
    }

    public static class Base64 {
        public static String encode(byte[] data) {
            // The output has no trailing '=' padding and no line breaks, so one input byte encodes
            // to two characters instead of four.
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
        }

        public static byte[] decode(String str) {
            return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
        }
    }

    public static class Base64Url {
        public static String encode(byte[] data) {
            // Same as Base64.encode, but it uses '-' and '_' instead of '+' and '/', so the result
            // fits in URLs.
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
        }

        public static byte[] decode(String str) {
            return android.util.Base64.decode(str, android.util.Base64.URL_SAFE);
        }
    }
}
