/*
 * SHA-256 through JdkDigest; the copy constructor clones the running state, so both copies
 * continue independently.
 */
package com.soltato.jcaos.crypto.digests;

/**
 * The SHA-256 digest.
 */
public class SHA256Digest extends JdkDigest {
	public SHA256Digest() {
		super("SHA-256", "SHA-256");
	}

	public SHA256Digest(SHA256Digest t) {
		super(t);
	}
}
