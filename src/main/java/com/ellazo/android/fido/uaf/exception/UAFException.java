package com.ellazo.android.fido.uaf.exception;

/**
 * A UAF operation that failed: a protocol error code (negative for the client's own checks, e.g.
 * -14 for a facet that the app's trusted facets do not list) and its text.
 */
public class UAFException extends Exception {

	private final int errorCode;

	public UAFException(int errorCode) {
		this(errorCode, messageOf(errorCode));
	}

	public UAFException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	private static String messageOf(int errorCode) {
		switch (errorCode) {
			case -14:
				return "facet ID is not trusted by the app ID";
			default:
				return "UAF error (" + errorCode + ")";
		}
	}
}
