package com.ellazo.android.fido.uaf.exception;

/**
 * A protocol message that breaks the UAF rules: the error code tells which rule, the class name
 * which message.
 */
public class InvalidException extends Exception {

	private final int errorCode;

	public InvalidException(int errorCode) {
		this(errorCode, null);
	}

	public InvalidException(int errorCode, String className) {
		super("invalid UAF message (" + errorCode + ")" + (className == null ? "" : " : " + className));
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
