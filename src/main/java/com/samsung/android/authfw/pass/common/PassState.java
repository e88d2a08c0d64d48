/*
 * Names long device-state codes through a static map filled at class load, which turns an exact
 * value into its name. isFlagOn tests whether a state value carries given bits. Most codes are
 * single-bit values, beside three whole-state values.
 */
package com.samsung.android.authfw.pass.common;

import java.util.HashMap;
import java.util.Map;

public class PassState {

    /**
     * -0x80000000 is evaluated as an int: the literal is already Integer.MIN_VALUE and negating it
     * overflows back to itself, so the stored long is -2147483648.
     */
    public static final long NOT_SUPPORTED_DEVICE = -0x80000000;
    /**
     * Integer.MAX_VALUE has all 31 low bits set, so isFlagOn(INACTIVATED, f) is true for every
     * flag below.
     */
    public static final long INACTIVATED = 0x7FFFFFFF;
    public static final long ACTIVATED = 0x0;

    public static final long NO_PASS_APPLICATION = 0x1;
    public static final long NO_PROVISION = 0x2;
    public static final long NO_REGISTERED_AUTHENTICATOR = 0x4;
    public static final long NO_USER_DATA = 0x8;
    public static final long NO_SAMSUNG_ACCOUNT = 0x10;
    public static final long NO_ANDROID_ID = 0x40;
    public static final long TAMPERED_DEVICE = 0x80;

    public static final long NO_SIGN_UP_COMPLETE = 0x100;
    public static final long SAMSUNG_ACCOUNT_LOG_OUT = 0x200;
    public static final long NO_PASS_TZ_APP = 0x20;

    /**
     * Sets two bits, 0x400 and 0x100, so isFlagOn(FMM_LOCKED, NO_SIGN_UP_COMPLETE) is true.
     */
    public static final long FMM_LOCKED = 0x0500;
    public static final long FW_UPDATE = 0x0800;

    private static Map<Long, String> sState = new HashMap<>();

    static {
        sState.put(NOT_SUPPORTED_DEVICE, "NOT_SUPPORTED_DEVICE");
        sState.put(INACTIVATED, "INACTIVATED");
        sState.put(ACTIVATED, "ACTIVATED");

        sState.put(NO_PASS_APPLICATION, "NO_PASS_APPLICATION");
        sState.put(NO_PROVISION, "NO_PROVISION");
        sState.put(NO_REGISTERED_AUTHENTICATOR, "NO_REGISTERED_AUTHENTICATOR");
        sState.put(NO_USER_DATA, "NO_USER_DATA");
        sState.put(NO_SAMSUNG_ACCOUNT, "NO_SAMSUNG_ACCOUNT");
        sState.put(NO_ANDROID_ID, "NO_ANDROID_ID");
        sState.put(TAMPERED_DEVICE, "TAMPERED_DEVICE");
        sState.put(NO_SIGN_UP_COMPLETE, "NO_SIGN_UP_COMPLETE");
        sState.put(NO_PASS_TZ_APP, "NO_PASS_TZ_APP");
        sState.put(SAMSUNG_ACCOUNT_LOG_OUT, "SAMSUNG_ACCOUNT_LOG_OUT");
        sState.put(FMM_LOCKED, "FMM_LOCKED");
        sState.put(FW_UPDATE, "FW_UPDATE");

    }

    public static boolean contains(Long state) {
        return state != null && sState.containsKey(state);
    }

    public static String stringValueOf(Long state) {
        // Matches only exact keys, so a combined value such as 0x3 yields an empty string.
        return (state == null || !contains(state)) ? "" : sState.get(state);
    }

    // True when every bit of flag is also set in value.
    public static boolean isFlagOn(Long value, Long flag) {
        // Unboxes both arguments, so a null throws NullPointerException; value 0x205 with flag
        // 0x200 gives true.
        return (value & flag) == flag;
    }

    private PassState() {
        throw new AssertionError();
    }
}
