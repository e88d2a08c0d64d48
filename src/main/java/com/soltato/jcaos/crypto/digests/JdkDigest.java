package com.soltato.jcaos.crypto.digests;

import com.soltato.jcaos.crypto.Digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

/**
 * Base of the digests that the platform computes: hands the work to the platform's
 * MessageDigest of the same algorithm (never to this library's own JCAOS provider).
 */
abstract class JdkDigest implements Digest {
	private final String name;
	MessageDigest md;

	JdkDigest(String name, String jdkName) {
		this.name = name;
		for (Provider p : Security.getProviders("MessageDigest." + jdkName)) {
			if (!p.getName().equals("JCAOS")) {
				try {
					md = MessageDigest.getInstance(jdkName, p);
					return;
				} catch (NoSuchAlgorithmException e) {
					// try the next provider
				}
			}
		}
		throw new IllegalStateException(jdkName + " is not available");
	}

	JdkDigest(JdkDigest t) {
		this.name = t.name;
		try {
			this.md = (MessageDigest) t.md.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getAlgorithmName() {
		return name;
	}

	public int getDigestSize() {
		return md.getDigestLength();
	}

	public void update(byte in) {
		md.update(in);
	}

	public void update(byte[] in, int inOff, int len) {
		md.update(in, inOff, len);
	}

	public int doFinal(byte[] out, int outOff) {
		byte[] d = md.digest();
		System.arraycopy(d, 0, out, outOff, d.length);
		return d.length;
	}

	public void reset() {
		md.reset();
	}
}
