package com.soltato.jcaos.crypto.digests;

/**
 * The SHA-1 digest.
 */
public class SHA1Digest extends JdkDigest {
	public SHA1Digest() {
		super("SHA-1", "SHA-1");
	}

	public SHA1Digest(SHA1Digest t) {
		super(t);
	}
}
