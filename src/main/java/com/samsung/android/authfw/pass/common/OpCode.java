/*
 * Gives every operation handled by the framework a fixed int code and keeps a static table from
 * those codes to printable names. The table is filled once in the static initializer and then only
 * read: contains checks whether a code is registered, and stringValueOf returns its registered
 * text. hexStringValueOf formats any int without using the table. The class cannot be
 * instantiated, and the nested annotations are source-only markers with no members.
 */
package com.samsung.android.authfw.pass.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class OpCode {
    /**
     * A String, so it can never be a key of the lookup table; only the int constants below are
     * looked up.
     */
    public static final String OPERATION_CODE = "operation_code";
    /**
     * Registered under the text "intent_result", so stringValueOf(0xFF) returns that rather than
     * the constant's name.
     */
    public static final int OPERATION_RESULT = 0xFF;
    /**
     * Values fall into single-byte codes below 0x100 and blocks starting at 0x1000, 0x2000, 0x3000
     * and 0x4000; no two constants share a value, so no put in the static block overwrites an
     * earlier entry.
     */
    public static final int RESET_ALL = 0x50;
    public static final int FMM_LOCK_ENABLE = 0x60;
    public static final int FMM_LOCK_DISABLE = 0x61;
    public static final int CORE_UPDATE = 0x4000;
    public static final int RESET_USER = 0x51;
    public static final int ACTIVATE_WHITE_LIST_LICENSE = 0x5;
    public static final int ACTIVATE_ELM_LICENSE = 0x6;
    public static final int ENROLL = 0x0;
    public static final int TICKET_REGISTER = 0x46;
    public static final int TICKET_AUTHENTICATE = 0x47;
    public static final int TICKET_DEREGISTER = 0x48;
    public static final int SIGN_UP = 0x1;
    public static final int SIGN_IN = 0x2;
    public static final int STATE_SET_SA_LOGOUT = 0x45;
    public static final int STATE_GET_SA_LOGOUT = 0x54;
    public static final int STATE_GET_HAS_HASHED_PW = 0x53;
    public static final int STATE_SET_PASS_UPDATE = 0x52;
    public static final int STATE_GET_FLAG_USE_IN_SA = 0x55;
    public static final int STATE_SET_FLAG_USE_IN_SA = 0x56;
    /**
     * In this block and the SAAS, MWCI, MACI, TID and CHANNEL blocks, each preparatory step's code
     * is one below its main step, e.g. PASS_PRE_AUTH 0x12 and PASS_AUTH 0x13.
     */
    public static final int PASS_PRE_REG = 0x10;
    public static final int PASS_REG = 0x11;
    public static final int PASS_PRE_AUTH = 0x12;
    public static final int PASS_AUTH = 0x13;
    public static final int PASS_DEREG = 0x14;
    public static final int SAAS_PRE_BIND = 0x20;
    public static final int SAAS_BIND = 0x21;
    public static final int SAAS_PRE_AUTH = 0x22;
    public static final int SAAS_AUTH = 0x23;
    public static final int SAAS_PRE_UNBIND = 0x24;
    public static final int SAAS_UNBIND = 0x25;
    public static final int SAAS_SDUI_BIND = 0x27;
    public static final int SAAS_SDUI_AUTH = 0x28;
    public static final int SAAS_SDUI_UNBIND = 0x29;
    public static final int SAAS_AUTH_CMP_SIGNATURE = 0x26;
    public static final int CMP_ISSUE_CERTIFICATE = 0x30;
    public static final int CMP_REISSUE_CERTIFICATE = 0x31;
    public static final int CMP_UPDATE_CERTIFICATE = 0x32;
    public static final int CMP_REVOKE_CERTIFICATE = 0x33;
    public static final int CMP_ONLINE_VERIFY = 0x34;
    public static final int DSV = 0x70;
    public static final int TID_APP_PRE_AUTH = 0x2022;
    public static final int TID_APP_AUTH = 0x2023;
    public static final int TID_PRE_AUTH = 0x2020;
    public static final int TID_AUTH = 0x2021;
    public static final int MWCI_PRE_AUTH = 0x1000;
    public static final int MWCI_AUTH = 0x1001;
    public static final int MACI_PRE_AUTH = 0x1002;
    public static final int MACI_AUTH = 0x1003;
    public static final int MWBI_PRE_BIND = 0x1005;
    public static final int MWBI_BIND = 0x1006;
    public static final int MWBI_PRE_AUTH = 0x1007;
    public static final int MWBI_AUTH = 0x1008;
    public static final int MWBI_PRE_UNBIND = 0x1009;
    public static final int MWBI_UNBIND = 0x1010;
    public static final int CHANNEL_SAAS_PRE_BIND = 0x3000;
    public static final int CHANNEL_SAAS_BIND = 0x3001;
    public static final int CHANNEL_SAAS_PRE_AUTH = 0x3002;
    public static final int CHANNEL_SAAS_AUTH = 0x3003;
    public static final int CHANNEL_SAAS_PRE_UNBIND = 0x3004;
    public static final int CHANNEL_SAAS_UNBIND = 0x3005;
    public static final int CHANNEL_SDUI_BIND = 0x3006;
    public static final int CHANNEL_SDUI_AUTH = 0x3007;
    public static final int CHANNEL_SDUI_UNBIND = 0x3008;
    /**
     * STATE_ codes occupy 0x40–0x45 and 0x52–0x56, with the ticket codes (0x46–0x48) and reset
     * codes (0x50, 0x51) placed between those two runs.
     */
    public static final int STATE_GET_PASS_COUNTER = 0x40;
    public static final int STATE_SET_PASS_COUNTER = 0x41;
    public static final int STATE_SET_SERVER_URL = 0x42;
    public static final int STATE_SET_USER_DATA = 0x43;
    public static final int STATE_SET_SIGN_UP_COMPLETE = 0x44;
    public static final int CONFIRM_PIN = 0x3;
    public static final int CONFIRM_SAMSUNG_ACCOUNT = 0x4;
    public static final int TID_SETTING_IMAGES = 0x2003;
    public static final int TID_SETTING_IMAGES_INIT = 0x2004;
    public static final int TID_SETTING_IMAGES_DONE = 0x2005;
    public static final int TID_RETRIEVE_PI = 0x2000;
    public static final int TID_RESET = 0x2001;
    public static final int TID_RETRIEVE_TID_STATUS = 0x2002;

    /**
     * Keyed by the boxed code value; contains and stringValueOf read it, and it is written only by
     * the static block.
     */
    private static Map<Integer, String> sOpCode = new HashMap<>();

    static {
        // Some registered texts differ from the constant names, e.g. STATE_SET_SERVER_URL maps to
        // "set_server_url" and TID_SETTING_IMAGES_INIT to "TID_INIT_SETTING_IMAGES_INIT", so
        // anything that matches on the returned text must use these exact strings.
        sOpCode.put(ENROLL, "ENROLL");
        sOpCode.put(SIGN_UP, "SIGN_UP");
        sOpCode.put(SIGN_IN, "SIGN_IN");
        sOpCode.put(CONFIRM_PIN, "CONFIRM_PIN");
        sOpCode.put(CONFIRM_SAMSUNG_ACCOUNT, "CONFIRM_SAMSUNG_ACCOUNT");
        sOpCode.put(ACTIVATE_WHITE_LIST_LICENSE, "ACTIVATE_WHITE_LIST_LICENSE");
        sOpCode.put(ACTIVATE_ELM_LICENSE, "ACTIVATE_ELM_LICENSE");
        sOpCode.put(PASS_PRE_REG, "PASS_PRE_REG");
        sOpCode.put(PASS_REG, "PASS_REG");
        sOpCode.put(PASS_PRE_AUTH, "PASS_PRE_AUTH");
        sOpCode.put(PASS_AUTH, "PASS_AUTH");
        sOpCode.put(PASS_DEREG, "PASS_DEREG");
        sOpCode.put(SAAS_PRE_BIND, "SAAS_PRE_BIND");
        sOpCode.put(SAAS_BIND, "SAAS_BIND");
        sOpCode.put(SAAS_PRE_AUTH, "SAAS_PRE_AUTH");
        sOpCode.put(SAAS_AUTH, "SAAS_AUTH");
        sOpCode.put(SAAS_PRE_UNBIND, "SAAS_PRE_UNBIND");
        sOpCode.put(SAAS_UNBIND, "SAAS_UNBIND");
        sOpCode.put(SAAS_AUTH_CMP_SIGNATURE, "SAAS_AUTH_CMP_SIGNATURE");
        sOpCode.put(SAAS_SDUI_BIND, "SAAS_SDUI_BIND");
        sOpCode.put(SAAS_SDUI_AUTH, "SAAS_SDUI_AUTH");
        sOpCode.put(SAAS_SDUI_UNBIND, "SAAS_SDUI_UNBIND");
        sOpCode.put(CMP_ISSUE_CERTIFICATE, "CMP_ISSUE_CERTIFICATE");
        sOpCode.put(CMP_REISSUE_CERTIFICATE, "CMP_REISSUE_CERTIFICATE");
        sOpCode.put(CMP_UPDATE_CERTIFICATE, "CMP_UPDATE_CERTIFICATE");
        sOpCode.put(CMP_REVOKE_CERTIFICATE, "CMP_REVOKE_CERTIFICATE");
        sOpCode.put(CMP_ONLINE_VERIFY, "CMP_ONLINE_VERIFY");
        sOpCode.put(STATE_GET_PASS_COUNTER, "GET_PASS_COUNTER");
        sOpCode.put(STATE_SET_PASS_COUNTER, "SET_PASS_COUNTER");
        sOpCode.put(STATE_SET_SERVER_URL, "set_server_url");
        sOpCode.put(STATE_SET_USER_DATA, "set_user_data");
        sOpCode.put(STATE_SET_SIGN_UP_COMPLETE, "sign_up_complete");
        sOpCode.put(STATE_SET_SA_LOGOUT, "SET_SA_LOGOUT");
        sOpCode.put(STATE_GET_SA_LOGOUT, "GET_SA_LOGOUT");
        sOpCode.put(STATE_SET_PASS_UPDATE, "SET_PASS_UPDATE");
        sOpCode.put(STATE_GET_HAS_HASHED_PW, "GET_HAS_HASHED_PW");
        sOpCode.put(STATE_GET_FLAG_USE_IN_SA, "STATE_GET_USE_IN_SA");
        sOpCode.put(STATE_SET_FLAG_USE_IN_SA, "STATE_SET_USE_IN_SA");
        sOpCode.put(TICKET_REGISTER, "TICKET_REGISTER");
        sOpCode.put(TICKET_AUTHENTICATE, "TICKET_AUTHENTICATE");
        sOpCode.put(TICKET_DEREGISTER, "TICKET_DEREGISTER");
        sOpCode.put(RESET_ALL, "RESET_ALL");
        sOpCode.put(RESET_USER, "RESET_USER");
        sOpCode.put(FMM_LOCK_ENABLE, "FMM_LOCK_ENABLE");
        sOpCode.put(FMM_LOCK_DISABLE, "FMM_LOCK_DISABLE");
        sOpCode.put(DSV, "DSV");
        sOpCode.put(TID_SETTING_IMAGES, "TID_SETTING_IMAGES");
        sOpCode.put(TID_SETTING_IMAGES_INIT, "TID_INIT_SETTING_IMAGES_INIT");
        sOpCode.put(TID_SETTING_IMAGES_DONE, "TID_DONE_SETTING_IMAGES_DONE");
        sOpCode.put(TID_RETRIEVE_PI, "TID_RETRIEVE_PI");
        sOpCode.put(TID_RESET, "TID_RESET");
        sOpCode.put(TID_RETRIEVE_TID_STATUS, "TID_RETRIEVE_TID_STATUS");
        sOpCode.put(MWCI_PRE_AUTH, "MWCI_PRE_AUTH");
        sOpCode.put(MWCI_AUTH, "MWCI_AUTH");
        sOpCode.put(MACI_PRE_AUTH, "MACI_PRE_AUTH");
        sOpCode.put(MACI_AUTH, "MACI_AUTH");
        sOpCode.put(MWBI_PRE_BIND, "MWBI_PRE_BIND");
        sOpCode.put(MWBI_BIND, "MWBI_BIND");
        sOpCode.put(MWBI_PRE_AUTH, "MWBI_PRE_AUTH");
        sOpCode.put(MWBI_AUTH, "MWBI_AUTH");
        sOpCode.put(MWBI_PRE_UNBIND, "MWBI_PRE_UNBIND");
        sOpCode.put(MWBI_UNBIND, "MWBI_UNBIND");
        sOpCode.put(TID_PRE_AUTH, "TID_PRE_AUTH");
        sOpCode.put(TID_AUTH, "TID_AUTH");
        sOpCode.put(TID_APP_PRE_AUTH, "TID_APP_PRE_AUTH");
        sOpCode.put(TID_APP_AUTH, "TID_APP_AUTH");
        sOpCode.put(CHANNEL_SAAS_PRE_BIND, "CHANNEL_SAAS_PRE_BIND");
        sOpCode.put(CHANNEL_SAAS_BIND, "CHANNEL_SAAS_BIND");
        sOpCode.put(CHANNEL_SAAS_PRE_AUTH, "CHANNEL_SAAS_PRE_AUTH");
        sOpCode.put(CHANNEL_SAAS_AUTH, "CHANNEL_SAAS_AUTH");
        sOpCode.put(CHANNEL_SAAS_PRE_UNBIND, "CHANNEL_SAAS_PRE_UNBIND");
        sOpCode.put(CHANNEL_SAAS_UNBIND, "CHANNEL_SAAS_UNBIND");
        sOpCode.put(CHANNEL_SDUI_BIND, "CHANNEL_SDUI_BIND");
        sOpCode.put(CHANNEL_SDUI_AUTH, "CHANNEL_SDUI_AUTH");
        sOpCode.put(CHANNEL_SDUI_UNBIND, "CHANNEL_SDUI_UNBIND");
        sOpCode.put(CORE_UPDATE, "CORE_UPDATE");
        sOpCode.put(OPERATION_RESULT, "intent_result");
    }

    /**
     * A null code returns false before the map is consulted; otherwise the result is plain key
     * membership, e.g. contains(0x13) is true and contains(0x7) is false.
     */
    public static boolean contains(Integer opCode) {
        return opCode != null && sOpCode.containsKey(opCode);
    }

    /**
     * Uses no table and accepts any int, giving lowercase digits without a "0x" prefix: 0x2022
     * gives "2022", 0xFF gives "ff", and a negative value gives its eight-digit two's-complement
     * form, e.g. -1 gives "ffffffff".
     */
    public static String hexStringValueOf(int opCode) {
        return Integer.toHexString(opCode);
    }

    /**
     * Returns the empty string both for null and for unregistered codes, so callers cannot tell
     * those apart from the result; e.g. stringValueOf(0x41) is "SET_PASS_COUNTER" and
     * stringValueOf(0x7) is "".
     */
    public static String stringValueOf(Integer opCode) {
        return (opCode == null || !contains(opCode)) ? "" : sOpCode.get(opCode);
    }

    /**
     * Throwing here blocks instances even when the private constructor is reached through
     * reflection.
     */
    private OpCode() {
        throw new AssertionError();
    }

    /**
     * Like the annotations below, this has no elements, and SOURCE retention drops it at compile
     * time, so it can only mark declarations for readers and source tools.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActivityCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthenticationCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CoreCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LicenseCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ResetCode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SettingCode {
    }

    /**
     * Nothing shown here ties this marker, or any of the others, to specific constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignUpCode {
    }
}
