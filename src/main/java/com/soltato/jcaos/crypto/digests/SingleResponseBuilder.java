/*
 * SHA-1 through JdkDigest; the copy constructor clones the running digest state, so the copy and
 * the source continue independently.
 */
package com.soltato.jcaos.crypto.digests;

/**
 * The SHA-1 digest.
 */
public class SingleResponseBuilder extends JdkDigest {
	public SingleResponseBuilder() {
		super("SHA-1", "SHA-1");
	}

	public SingleResponseBuilder(SingleResponseBuilder t) {
		super(t);
	}
}
