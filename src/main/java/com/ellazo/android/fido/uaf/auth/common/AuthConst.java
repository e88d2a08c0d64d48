/*
 * Shared constants for the authenticator: the API version byte, a key-handle limit, two small
 * length values, authenticator-type flags, display content types and the assertion scheme name as
 * bytes.
 */
package com.ellazo.android.fido.uaf.auth.common;

public class AuthConst {

    public static final byte API_Version = 0x01;

    public static final byte Max_Key_Handles = 0x10;

    public static final short Length_ZEOR = 0;
    public static final short Length_ONE = 1;

    /**
     * Each type value is a distinct single bit, so flags combine with OR and are tested with AND;
     * for example Second_Factor plus KeyHandle_Store gives 0x05.
     */
    public static final short Type_Second_Factor = 0x01;
    public static final short Type_Roaming = 0x02;
    public static final short Type_KeyHandle_Store = 0x04;
    public static final short Type_BuiltInUI_for_Enroll_and_Verify = 0x0008;
    public static final short Type_BuiltInUI_for_Setting_and_OpenSettings = 0x0010;
    public static final short Type_Expect_TAG_APPID = 0x0020;
    public static final short Type_At_Least_One_User_Enrolled = 0x0040;

    public static final byte[] Display_Content_Type_Text = "text/plain".getBytes();
    public static final byte[] Display_Content_Type_PNG = "image/png".getBytes();

    public static final byte[] Assertion_Scheme = "UAFV1TLV".getBytes();

}
