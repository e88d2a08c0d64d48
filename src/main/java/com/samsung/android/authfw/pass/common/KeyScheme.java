package com.samsung.android.authfw.pass.common;

/**
 * Key schemes of a certificate request: "1" RSA 2048, "2" ECDSA P-256.
 */
public final class KeyScheme {

    private KeyScheme() {
    }

    public static boolean contains(String scheme) {
        return "1".equals(scheme) || "2".equals(scheme);
    }
}
