/*
 * Implements the JCE signature service for MD5, SHA-1, SHA-256 and SHA-512 with RSA. The
 * constructor creates the platform Signature of that name once, and init, update, sign and verify
 * are forwarded to it. Each subclass only fixes the algorithm name. The wrapped Signature carries
 * all state, so the platform's rules on call order apply as they are.
 */
package com.soltato.jcaos.jce.provider;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;

/**
 * The RSA PKCS#1 v1.5 signatures of the JCAOS provider; each hands the work to the platform's
 * signature of the same algorithm.
 */
public class JCAOSDigestSignature extends SignatureSpi {
	/**
	 * Created once per instance, so a later initSign or initVerify reuses the same Signature.
	 */
	private final Signature signature;

	protected JCAOSDigestSignature(String algorithm) throws NoSuchAlgorithmException {
		// A provider without the algorithm makes getInstance throw NoSuchAlgorithmException, which
		// each subclass constructor passes on, so the service cannot be created.
		signature = Signature.getInstance(algorithm, JDKKeyFactory.platformProvider("Signature." + algorithm));
	}

	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		signature.initVerify(publicKey);
	}

	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		signature.initSign(privateKey);
	}

	protected void engineUpdate(byte b) throws SignatureException {
		signature.update(b);
	}

	protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
		signature.update(b, off, len);
	}

	protected byte[] engineSign() throws SignatureException {
		return signature.sign();
	}

	protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
		return signature.verify(sigBytes);
	}

	/**
	 * Neither parameter call is supported: both always throw, whatever the name or value.
	 */
	@Deprecated
	protected void engineSetParameter(String param, Object value) {
		throw new InvalidParameterException("no parameters");
	}

	@Deprecated
	protected Object engineGetParameter(String param) {
		throw new InvalidParameterException("no parameters");
	}

	public static class MD5WithRSAEncryption extends JCAOSDigestSignature {
		public MD5WithRSAEncryption() throws NoSuchAlgorithmException {
			super("MD5withRSA");
		}
	}

	public static class SHA1WithRSAEncryption extends JCAOSDigestSignature {
		public SHA1WithRSAEncryption() throws NoSuchAlgorithmException {
			super("SHA1withRSA");
		}
	}

	public static class SHA256WithRSAEncryption extends JCAOSDigestSignature {
		public SHA256WithRSAEncryption() throws NoSuchAlgorithmException {
			super("SHA256withRSA");
		}
	}

	public static class SHA512WithRSAEncryption extends JCAOSDigestSignature {
		public SHA512WithRSAEncryption() throws NoSuchAlgorithmException {
			super("SHA512withRSA");
		}
	}
}
