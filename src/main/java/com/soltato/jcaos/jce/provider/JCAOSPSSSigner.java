/*
 * Adapts the library's PSSSigner to the JCA Signature API for RSA keys. The constructor fixes the
 * cipher, digest and salt length. Each init call then builds a fresh PSSSigner from them and
 * initialises it with the RSA key converted by RSAUtil, so any earlier signing or verifying state
 * is dropped. Data passed to engineUpdate goes straight to that signer, and engineSign or
 * engineVerify finishes the operation.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.exceptions.CryptoException;
import com.soltato.jcaos.crypto.params.ParametersWithRandom;
import com.soltato.jcaos.crypto.AsymmetricCipher;
import com.soltato.jcaos.crypto.Digest;

import java.security.AlgorithmParameters;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import com.soltato.jcaos.crypto.engines.RSAEngine;
import com.soltato.jcaos.crypto.digests.SHA1Digest;
import com.soltato.jcaos.crypto.digests.SHA256Digest;

public class JCAOSPSSSigner extends Signature {
	private com.soltato.jcaos.crypto.signers.PSSSigner engine;
	private AsymmetricCipher padding;
	private Digest digest;
	private int saltLength;
	private AlgorithmParameters parameters;

	protected JCAOSPSSSigner(String oid, AsymmetricCipher padding, Digest digest) {
		super(oid);
		this.padding = padding;
		this.digest = digest;

		// With a digest and JCAOSKeyGenerator.flowFlag set, the salt equals the digest size;
		// otherwise, including a null digest, it falls to 20. E.g. SHA256Digest gives 32 with the
		// flag set and 20 without it.
		if (digest != null) {
			this.saltLength = digest.getDigestSize();
			if (!JCAOSKeyGenerator.flowFlag)
				return;
		}
		this.saltLength = 20;

	}

	@Override
	protected Object engineGetParameter(String paramName) {
		throw new UnsupportedOperationException("engineGetParameter unsupported");
	}

	@Override
	protected AlgorithmParameters engineGetParameters() {
		return (parameters);
	}

	@Override
	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		// Only RSA private keys are accepted, since RSAUtil.toKeyParameter takes the RSA
		// interface; other key types fail before a new signer is built, so the previous engine
		// stays in place.
		if (!(privateKey instanceof RSAPrivateKey))
			throw new InvalidKeyException("Supplied key is not a RSAPrivateKey instance");



		this.engine = new com.soltato.jcaos.crypto.signers.PSSSigner(padding, digest,  saltLength);
		this.engine.init(true, RSAUtil.toKeyParameter((RSAPrivateKey)privateKey));
	}

	@Override
	protected void engineInitSign(PrivateKey privateKey, SecureRandom random) throws InvalidKeyException {
		if (!(privateKey instanceof RSAPrivateKey))
			throw new InvalidKeyException("Supplied key is not a RSAPrivateKey instance");



		this.engine = new com.soltato.jcaos.crypto.signers.PSSSigner(padding, digest,  saltLength);
		// Same as the one-argument form, except that the key parameter is wrapped in
		// ParametersWithRandom so the caller's SecureRandom reaches the signer together with the
		// key.
		this.engine.init(true, new ParametersWithRandom(RSAUtil.toKeyParameter((RSAPrivateKey)privateKey), random));


	}

	@Override
	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		if (!(publicKey instanceof RSAPublicKey))
			throw new InvalidKeyException("Supplied key is not a RSAPublicKey instance");


		this.engine = new com.soltato.jcaos.crypto.signers.PSSSigner(padding, digest,  saltLength);
		// false selects verify mode; the public key is converted the same way as the private keys
		// above.
		this.engine.init(false, RSAUtil.toKeyParameter((RSAPublicKey)publicKey));

	}

	@Override
	protected void engineSetParameter(String parameter, Object value) {
		throw new UnsupportedOperationException("engineSetParameter unsupported");
	}

	@Override
	protected void engineSetParameter(AlgorithmParameterSpec parameterSpec) {
		throw new InvalidParameterException("Only PSSParameterSpec supported");
	}

	@Override
	protected byte[] engineSign() throws SignatureException {
		try
		{
			// A CryptoException from the signer is rewrapped as the SignatureException that JCA
			// callers expect; only its message is kept, not the cause.
			return this.engine.generateSignature();
		}
		catch (CryptoException ex)
		{
			throw new SignatureException(ex.getMessage());
		}
	}

	@Override
	protected void engineUpdate(byte b) {
		this.engine.update(b);
	}

	@Override
	protected void engineUpdate(byte[] b, int ofset, int length) {
		this.engine.update(b, ofset, length);
	}

	@Override
	protected boolean engineVerify(byte[] signature) {
		return this.engine.verifySignature(signature);
	}

	public static class PSSwithRSA extends JCAOSPSSSigner {

		public PSSwithRSA() {
			// Passes a null digest, so the constructor always picks a salt length of 20 for this
			// variant.
			super("SHA1withRSAandMGF1", new RSAEngine(), null);
		}
	}

	public static class SHA1withRSA extends JCAOSPSSSigner {
		public SHA1withRSA() {
			super("SHA1withRSAandMGF1", new RSAEngine(), new SHA1Digest());
		}	
	}

	public static class SHA256withRSA extends JCAOSPSSSigner {
		public SHA256withRSA() {
			super("SHA256withRSAandMGF1", new RSAEngine(), new SHA256Digest());
		}
	}
}
