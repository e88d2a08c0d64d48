/*
 * Holds shared format constants and a SHA-256 helper.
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

    /**
     * Digests the whole input in one update and returns the 32-byte SHA-256 value, or null after
     * logging when the platform lacks the algorithm, so callers must handle null.
     */
    public static byte[] hash(byte[] in) {
        byte[] hashedData = null;
        try {
            MessageDigest sh = MessageDigest.getInstance("SHA-256");
            sh.update(in);
            hashedData = sh.digest();
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash failed");
        }
        return hashedData;
    }

}
