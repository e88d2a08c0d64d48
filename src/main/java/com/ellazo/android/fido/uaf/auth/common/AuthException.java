package com.ellazo.android.fido.uaf.auth.common;

/**
 * A failure inside the authenticator side of UAF: decoding an assertion, a key or a cipher step.
 */
public class AuthException extends Exception {

	public AuthException() {
		super();
	}

	public AuthException(String message) {
		super(message);
	}
}
