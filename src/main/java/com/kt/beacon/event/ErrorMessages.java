/*
 * Maps error code "001" to a fixed message. Any other code, including null, gives an empty string,
 * since "001".equals(null) is false.
 */
package com.kt.beacon.event;

public final class ErrorMessages {

    private static ErrorMessages instance;

    public static String getErrorMessage(String errorCode) {
        String errMsg = "";

        if ("001".equals(errorCode)) {
            errMsg = "복호화에러";
        }

        return errMsg;
    }
}
