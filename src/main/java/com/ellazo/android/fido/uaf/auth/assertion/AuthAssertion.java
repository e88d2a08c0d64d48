/*
 * Holds the values decoded from one UAF authentication assertion. Only authenticationMode and
 * trContentHash can be read back; every other field is set-only. So a decoder fills the object,
 * and later code reads just those two values.
 */
package com.ellazo.android.fido.uaf.auth.assertion;

/**
 * A decoded UAF authentication assertion (TAG_UAFV1_AUTH_ASSERTION): the signed data's fields
 * and the signature over them.
 */
public class AuthAssertion {

	private byte[] aaid;
	private short authenticatorVersion;
	private byte authenticationMode;
	private short signatureAlgAndEncoding;
	private byte[] authnrNonce;
	private byte[] finalChallenge;
	private byte[] trContentHash;
	private byte[] keyId;
	private int signCounter;
	/**
	 * The exact bytes that the signature covers. They are kept as received, beside the separate
	 * fields decoded from them.
	 */
	private byte[] signedData;
	private byte[] signature;

	/**
	 * This and the other byte[] setters store the caller's array itself, not a copy. A later
	 * change to that array also changes the value held here.
	 */
	public void setAAID(byte[] aaid) {
		this.aaid = aaid;
	}

	public void setAuthenticatorVersion(short authenticatorVersion) {
		this.authenticatorVersion = authenticatorVersion;
	}

	/**
	 * Returned exactly as the decoder set it. No range check happens here, and the field is 0
	 * until setAuthenticationMode is called.
	 */
	public byte getAuthenticationMode() {
		return authenticationMode;
	}

	public void setAuthenticationMode(byte authenticationMode) {
		this.authenticationMode = authenticationMode;
	}

	public void setSignatureAlgAndEncoding(short signatureAlgAndEncoding) {
		this.signatureAlgAndEncoding = signatureAlgAndEncoding;
	}

	public void setAuthnrNonce(byte[] authnrNonce) {
		this.authnrNonce = authnrNonce;
	}

	public void setFinalChallenge(byte[] finalChallenge) {
		this.finalChallenge = finalChallenge;
	}

	public byte[] getTrContentHash() {
		return trContentHash;
	}

	public void setTrContentHash(byte[] trContentHash) {
		this.trContentHash = trContentHash;
	}

	public void setKeyId(byte[] keyId) {
		this.keyId = keyId;
	}

	public void setSignCounter(int signCounter) {
		this.signCounter = signCounter;
	}

	public void setSignedData(byte[] signedData) {
		this.signedData = signedData;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}
}
