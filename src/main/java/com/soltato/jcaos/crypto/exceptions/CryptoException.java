package com.soltato.jcaos.crypto.exceptions;

/**
 * A failure inside a crypto engine (a signature that cannot be made, ...).
 */
public class CryptoException extends org.bouncycastle.crypto.CryptoException {
	public CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
