/*
 * Request codes sent as the first argument of onFIDOResult to show which operation produced a
 * result. Authentication uses the auth and CMP codes, and Deregistration uses the dereg code.
 */
package com.ellazo.android.fido.rpsdk.client;

public class FIDORequestCode
{
    public static final int REQUEST_CODE_REGIST = 0x00B1;                   ///< 등록
    public static final int REQUEST_CODE_AUTH= 0x00B2;                      ///< 인증
    public static final int REQUEST_CODE_DEREG = 0x00B3;                    ///< 등록해지
    public static final int REQUEST_CODE_CHECK_USER_ID = 0x00C1;            ///< 사용자ID 등록 확인
    public static final int REQUEST_CODE_CMP_MODE = 0x00D1;                 ///< CMP Mode
}
