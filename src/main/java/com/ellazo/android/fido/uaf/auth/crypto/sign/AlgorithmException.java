package com.ellazo.android.fido.uaf.auth.crypto.sign;

/**
 * A cipher or signature algorithm that this device cannot run.
 */
public class AlgorithmException extends Exception {

	public AlgorithmException(String message) {
		super(message);
	}
}
