/*
 * Defines the 16-bit tag numbers of the UAFV1 TLV command set, the values for user verification,
 * and the status codes that AuthStatus compares against. Two bits of a tag carry meaning on their
 * own: 0x1000 is the composite flag and 0x2000 the critical flag. isCompositeTag and isCriticalTag
 * test only those bits.
 */
package com.ellazo.android.fido.uaf.auth.common;

public class Tags {

    public static final short Tag_Composite = 0x1000;
    public static final short Tag_Criticial = (short) 0x2000;


    // UAFV1 Command Tags
    public static final short Tag_UAFV1_GetInfo_Cmd = 0x3401;
    public static final short Tag_UAFV1_Register_Cmd = 0x3402;
    public static final short Tag_UAFV1_Sign_Cmd = 0x3403;
    public static final short Tag_UAFV1_Deregister_Cmd = 0x3404;
    public static final short Tag_UAFV1_Open_Settings_Cmd = 0x3406;

    /**
     * Each response tag is its command tag plus 0x0200; for example GetInfo 0x3401 becomes 0x3601.
     */
    public static final short Tag_UAFV1_GetInfo_Cmd_Response = 0x3601;
    public static final short Tag_UAFV1_Register_Cmd_Response = 0x3602;
    public static final short Tag_UAFV1_Sign_Cmd_Response = 0x3603;
    public static final short Tag_UAFV1_Deregister_Cmd_Response = 0x3604;
    public static final short Tag_UAFV1_Open_Settings_Cmd_Response = 0x3606;

    public static final short Tag_Authenticator_Info = 0x3811;
    public static final short Tag_KeyHandle = 0x2801;
    public static final short Tag_AppId = 0x2804;
    public static final short Tag_UserVerify_Token = 0x2803;
    public static final short Tag_KeyHandle_Access_Token = 0x2805;
    public static final short Tag_UserName = 0x2806;
    public static final short Tag_UserName_and_KeyHandle = 0x3802;
    public static final short Tag_Attestation_Type = 0x2807;

    public static final short Tag_API_Version = 0x280E;
    public static final short Tag_Assertion_Scheme = 0x280A;
    public static final short Tag_TC_Display_PNG_Characteristics = 0x280B;
    public static final short Tag_TC_Display_Content_Type = 0x280c;
    public static final short Tag_Authenticator_Index = 0x280D;
    public static final short Tag_Status_Code = 0x2808;

    public static final short Tag_Authenticator_Assertion = 0x280F;
    public static final short Tag_Authenticator_Metadata = 0x2809;
    public static final short Tag_Transaction_Content = 0x2810;

    public static final short Tag_Supported_Extension_Id = 0x2812;

    /**
     * Tests only the 0x1000 bit and ignores the rest. For example, 0x3401 has that bit set and is
     * composite, while 0x2801 & 0x1000 is 0, so 0x2801 is not composite.
     */
    public static boolean isCompositeTag(short tag) {
        return ((tag & Tag_Composite) == Tag_Composite );
    }

    /**
     * For example, 0x2801 & 0x2000 = 0x2000, so the key handle tag counts as critical. Every tag
     * defined here starts with hex digit 2 or 3, so each one has this bit set.
     */
    public static boolean isCriticalTag(short tag) {
        return ((tag & Tag_Criticial) == Tag_Criticial );
    }

    public static byte Value_User_Explicitly_Verified = 0x01;
    public static byte Value_User_Explicitly_Confirm_Tranaction_Content = 0x02;

    /**
     * Status codes are plain small numbers, not bit flags, so they are compared with == and never
     * masked.
     */
    public static final short UAF_Cmd_Status_Ok = 0x00;
    public static final short UAF_Cmd_Status_Err_Unknown = 0x01;
    public static final short UAF_Cmd_Status_Access_Denied = 0x02;
    public static final short UAF_Cmd_Status_User_Not_Enrolled = 0x03;
    public static final short UAF_Cmd_Status_Cannot_Render_Transaction_Content = 0x04;
    public static final short UAF_Cmd_Status_User_Cancelled = 0x05;
    public static final short UAF_Cmd_Status_Cmd_Not_Supported = 0x06;
    public static final short UAF_Cmd_Status_Attestation_Not_Supported = 0x07;

}
