package com.samsung.android.authfw.pass.sdk.v2.message;

/**
 * User verification methods (the FIDO UAF user verification flags) that an authentication may ask for.
 */
public final class UserVerification {

    public static final int PRESENCE = 1;
    public static final int FINGERPRINT = 2;
    public static final int PASSCODE = 4;
    public static final int VOICEPRINT = 8;
    public static final int FACEPRINT = 16;
    public static final int LOCATION = 32;
    public static final int EYEPRINT = 64;
    public static final int PATTERN = 128;
    public static final int HANDPRINT = 256;
    public static final int NONE = 512;
    public static final int ALL = 1024;

    private UserVerification() {
    }

    /** True for exactly one of the flags above. */
    public static boolean contains(int verificationType) {
        return verificationType > 0 && verificationType <= ALL && Integer.bitCount(verificationType) == 1;
    }
}
