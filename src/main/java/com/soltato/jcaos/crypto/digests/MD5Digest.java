/*
 * MD5 through JdkDigest; the copy constructor clones the running digest state.
 */
package com.soltato.jcaos.crypto.digests;

/**
 * The MD5 digest.
 */
public class MD5Digest extends JdkDigest {
	public MD5Digest() {
		super("MD5", "MD5");
	}

	public MD5Digest(MD5Digest t) {
		super(t);
	}
}
