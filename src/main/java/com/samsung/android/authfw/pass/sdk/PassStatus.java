/*
 * Translates a framework state bitmask into one of a few public status codes and gives readable
 * names for those codes. getStatus tests flag groups in a fixed priority order and returns the
 * first match, while isActivated checks its own set of flags. sStatus is a static lookup filled
 * once when the class loads.
 */
package com.samsung.android.authfw.pass.sdk;

import android.util.SparseArray;

import com.samsung.android.authfw.pass.common.PassState;

public class PassStatus {

    public static final int ACTIVE_ALL = 0;

    @Deprecated
    public static final int ACTIVE_NO_REGISTERED_AUTHENTICATOR = 1;

    @Deprecated
    public static final int ACTIVE_SAMSUNG_ACCOUNT_EXPIRED = 2;

    public static final int DISABLE_NOT_SUPPORTED_DEVICE = 32;

    @Deprecated
    public static final int DISABLE_DEVICE_IS_TAMPERED = 33;

    public static final int INACTIVE_NO_PASS_SIGN_IN = 16;

    public static final int INACTIVE_FMM_LOCKED = 17;

    public static final int FW_UPDATE = 48;


    /**
     * Only five codes have names. The deprecated codes are absent, so contains returns false for
     * them.
     */
    private static SparseArray<String> sStatus = new SparseArray<>();

    static {
        sStatus.put(ACTIVE_ALL,"ACTIVE_ALL");
        sStatus.put(INACTIVE_FMM_LOCKED,"INACTIVE_FMM_LOCKED");
        sStatus.put(INACTIVE_NO_PASS_SIGN_IN,"INACTIVE_NO_PASS_SIGN_IN");
        sStatus.put(DISABLE_NOT_SUPPORTED_DEVICE,"DISABLE_NOT_SUPPORTED_DEVICE");
        sStatus.put(FW_UPDATE, "Temporarily Pass framework update");
    }

    private PassStatus() {
        // Blocks instantiation, even through reflection.
        throw new AssertionError();
    }

    public static boolean contains(Integer status) {
        return status != null && sStatus.get(status) != null;
    }

    public static String stringValueOf(Integer status) {
        // An unknown or null code gives an empty string rather than null.
        if(status != null && contains(status)) {
            return sStatus.get(status);
        }
        return "";
    }

    public static int getStatus(long state) {
        // Checks run in priority order and stop at the first match: a state of 2048|4 gives
        // FW_UPDATE, not ACTIVE_ALL.
        if(state == 0) {
            return ACTIVE_ALL;
        }

        if(isStateEnabled(state, 2048L)) { //Pass Framework Update
            return FW_UPDATE;
        }

        if(isStateEnabled(state, 1L)) {
            return DISABLE_NOT_SUPPORTED_DEVICE;
        }

        if(isStateEnabled(state, 128L)) {
            return DISABLE_NOT_SUPPORTED_DEVICE;
        }

        // Every bit of the flag must be set. 1280 is 1024|256, so a state of 1024 alone skips this
        // check and, without bit 4, ends as DISABLE_NOT_SUPPORTED_DEVICE. A state of 256 alone is
        // caught below as INACTIVE_NO_PASS_SIGN_IN.
        if (isStateEnabled(state, 1280L)) {
            return INACTIVE_FMM_LOCKED;
        }

        if (isStateEnabled(state, 8L)
                || isStateEnabled(state, 2L)
                || isStateEnabled(state, 16L)
                || isStateEnabled(state, 256L)) {
            return INACTIVE_NO_PASS_SIGN_IN;
        }

        if (isStateEnabled(state, 512L)) {
            return INACTIVE_NO_PASS_SIGN_IN;
        }

        // Bit 4 means active only when none of the higher-priority flags matched. Any other set of
        // bits, such as 32, falls through to the default.
        if (isStateEnabled(state, 4L)) {
            return ACTIVE_ALL;
        }

        return DISABLE_NOT_SUPPORTED_DEVICE;
    }

    public static boolean isActivated(long state) {
        // Only flags 8, 2, 256, 512, 1280 and 2048 are tested here; unlike getStatus, this check
        // ignores bits 1, 4, 16 and 128.
        return !PassState.isFlagOn(state, 8L) &&
                !PassState.isFlagOn(state, 2L) &&
                !PassState.isFlagOn(state, 256L) &&
                !PassState.isFlagOn(state, 512L) &&
                !PassState.isFlagOn(state, 1280L) &&
                !PassState.isFlagOn(state, 2048L);
    }

    private static boolean isStateEnabled(long state, long flag){
        // True only when every bit of flag is set in state.
        return (state & flag) == flag;
    }
}
