/*
 * Implements the JCE MAC service for HMAC-SHA1 and HMAC-SHA256. The constructor creates the
 * platform Mac of that name, and init, update, doFinal and reset are forwarded to it. The MAC
 * length is the platform Mac's.
 */
package com.soltato.jcaos.jce.provider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Mac;
import javax.crypto.MacSpi;

/**
 * The HMACs of the JCAOS provider; each hands the work to the platform's HMAC.
 */
public class JCAOSMac extends MacSpi {
	private final Mac mac;

	protected JCAOSMac(String algorithm) throws NoSuchAlgorithmException {
		mac = Mac.getInstance(algorithm, JDKKeyFactory.platformProvider("Mac." + algorithm));
	}

	protected int engineGetMacLength() {
		return mac.getMacLength();
	}

	protected void engineInit(Key key, AlgorithmParameterSpec params)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		mac.init(key, params);
	}

	protected void engineUpdate(byte input) {
		mac.update(input);
	}

	protected void engineUpdate(byte[] input, int offset, int len) {
		mac.update(input, offset, len);
	}

	/**
	 * Mac.doFinal also resets the platform Mac, so the next update starts a new MAC under the same
	 * key.
	 */
	protected byte[] engineDoFinal() {
		return mac.doFinal();
	}

	protected void engineReset() {
		mac.reset();
	}

	public static class SHA1 extends JCAOSMac {
		public SHA1() throws NoSuchAlgorithmException {
			super("HmacSHA1");
		}
	}

	public static class SHA256 extends JCAOSMac {
		public SHA256() throws NoSuchAlgorithmException {
			super("HmacSHA256");
		}
	}
}
