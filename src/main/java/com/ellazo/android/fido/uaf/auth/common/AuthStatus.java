/*
 * Turns a status-code value from a command response into yes/no answers. Every method parses the
 * bytes with TLVHelper.getShortValue and compares the short with one Tags.UAF_Cmd_Status constant.
 * Any exception from parsing is swallowed and reported as false.
 */
package com.ellazo.android.fido.uaf.auth.common;

import com.ellazo.android.fido.uaf.util.TLVHelper;

public class AuthStatus {

    /**
     * Returns true only when the parsed value equals UAF_Cmd_Status_Ok (0x00). A false result can
     * mean either that another status was parsed or that the bytes could not be parsed at all.
     */
    public static boolean isOK(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_Ok) {
                return true;
            }
        } catch (Exception e) {

        }
        // Reached both when the value differs and when parsing throws. For bytes that cannot be
        // parsed, all eight checks in this class therefore return false.
        return false;
    }

    public static boolean isErr_Unknown(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_Err_Unknown) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isAccessDenied(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_Access_Denied) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isUserNotEnrolled(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_User_Not_Enrolled) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isCannotRenderTransactionContent(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_Cannot_Render_Transaction_Content) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isUserCancelled(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_User_Cancelled) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Matches code 0x06 only; the comparison is on the parsed short, so any encoding that
     * TLVHelper reads as 6 counts.
     */
    public static boolean isCmdNotSupported(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_Cmd_Not_Supported) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    public static boolean isAttestationNotSupported(byte[] statusCode) {

        try {
            if(TLVHelper.getShortValue(statusCode) == Tags.UAF_Cmd_Status_Attestation_Not_Supported) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }


}
