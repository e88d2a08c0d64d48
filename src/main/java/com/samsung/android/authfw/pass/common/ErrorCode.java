/*
 * Turns the pass service's numeric result codes into names for logs and messages.
 */
package com.samsung.android.authfw.pass.common;

/**
 * Names of the pass service's result codes, for logs and messages.
 */
public final class ErrorCode {

    private ErrorCode() {
    }

    public static String stringValueOf(int errorCode) {
        switch (errorCode) {
            case 0:
                return "SUCCESS";
            case 1:
                return "FAILURE";
            case 2:
                return "SERVICE_DIED";
            case 16:
                return "AUTHENTICATION_FAILED";
            case 51:
                return "CANCELED";
            case 191:
                return "FRAMEWORK_UPDATING";
            case 255:
                return "UNKNOWN_ERROR";
            // Codes without a name keep their number, so 7 becomes ERROR_7 and no code is lost.
            default:
                return "ERROR_" + errorCode;
        }
    }
}
