/*
 * Named integer error codes for API responses, so handlers can compare errorCode against
 * constants.
 */
package com.melrevik.wibeetalk.domains;

public class ErrorCode {
	public static final int ERROR_CODE_NONE 						= -1;
	public static final int ERROR_CODE_UNKNOWN 						= 0;
	public static final int ERROR_CODE_FORCE_ALERT_WEB_PAGE 		= 102;
	public static final int ERROR_CODE_INVALID_APPROACH	 			= 103;
	public static final int ERROR_CODE_DUPLICATED_PHONE_NO_AT_RELOCATION    = 202;
	public static final int ERROR_CODE_DUPLICATED_EMAIL_AT_RELOCATION       = 203;
}
