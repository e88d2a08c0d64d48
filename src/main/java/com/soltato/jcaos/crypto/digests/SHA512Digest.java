package com.soltato.jcaos.crypto.digests;

/**
 * The SHA-512 digest.
 */
public class SHA512Digest extends JdkDigest {
	public SHA512Digest() {
		super("SHA-512", "SHA-512");
	}

	public SHA512Digest(SHA512Digest t) {
		super(t);
	}
}
