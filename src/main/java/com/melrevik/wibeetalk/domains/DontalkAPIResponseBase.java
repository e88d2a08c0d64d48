/*
 * Common result fields: success flag, cause, message, alert page and error code.
 */
package com.melrevik.wibeetalk.domains;

public class DontalkAPIResponseBase {
	public Boolean ret;
	
	public String cause;
	
	public String msg;
	
	public String alertPageUrl;
	
	/**
	 * Starts at ERROR_CODE_NONE (-1), so an unset code is distinct from ERROR_CODE_UNKNOWN (0).
	 */
	public int errorCode = ErrorCode.ERROR_CODE_NONE;
}
