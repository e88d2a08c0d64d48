package com.samsung.android.authfw.pass.common;

/**
 * Certificate schemes of a certificate request: "1" self-signed, "2" issued by a CA.
 */
public final class CertificateScheme {

    private CertificateScheme() {
    }

    public static boolean contains(String scheme) {
        return "1".equals(scheme) || "2".equals(scheme);
    }
}
