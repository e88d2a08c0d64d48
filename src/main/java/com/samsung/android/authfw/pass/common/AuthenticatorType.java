package com.samsung.android.authfw.pass.common;

/**
 * Authenticator names of the pass service and their numeric codes.
 */
public final class AuthenticatorType {

    public static final String NONE = "None";
    public static final String FINGERPRINT = "Fingerprint";
    public static final String IRIS = "Iris";
    public static final String FACEPRINT = "Faceprint";

    private static final String[] TYPES = {NONE, FINGERPRINT, IRIS, FACEPRINT};

    private AuthenticatorType() {
    }

    public static boolean contains(String type) {
        return integerValueOf(type) >= 0;
    }

    /**
     * @return the code of the type (None 0, Fingerprint 1, Iris 2, Faceprint 3), or -1 for an unknown one
     */
    public static int integerValueOf(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }
}
