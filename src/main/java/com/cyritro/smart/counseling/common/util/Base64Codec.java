/*
 * Base64 that produces a single line with no line breaks (NO_WRAP).
 */
package com.cyritro.smart.counseling.common.util;

import android.util.Base64;

import java.io.IOException;

/**
 * 설정값과 요청값의 Base64 인코딩/디코딩
 */
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) throws IOException {
        try {
            return Base64.decode(data, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 is rethrown as an IOException that keeps the original message.
            throw new IOException(e.getMessage());
        }
    }
}
