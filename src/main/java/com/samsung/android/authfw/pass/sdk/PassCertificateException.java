package com.samsung.android.authfw.pass.sdk;

/**
 * Thrown when a certificate operation's result does not match its request.
 */
public class PassCertificateException extends Exception {

    public static final int DEFAULT = 0;
    public static final int UVI_MISMATCH = 1;
    public static final int VERIFICATION_METHOD_MISMATCH = 2;

    private final int errorCode;

    public PassCertificateException(int errorCode) {
        super("certificate error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
