/*
 * Generates 2048-bit RSA key pairs and rebuilds keys from PKCS#8 and X.509 bytes. It signs with
 * RSASSA-PSS over SHA-256 and encodes public keys and signatures in raw or DER form. The methods
 * are static and share no state. Each one that calls the security provider rethrows any failure as
 * AuthException with only the original message.
 */
package com.ellazo.android.fido.uaf.auth.crypto;

import com.ellazo.android.fido.uaf.auth.common.AuthException;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * The UAF algorithms RSASSA-PSS with SHA-256 (2048-bit keys): raw (3) and DER-encoded (4)
 * signatures, and the raw and X.509 forms of the public key.
 */
final class RSASSA_PSS_SHA256 {

	private RSASSA_PSS_SHA256() {
	}

	static KeyPair generateKeyPair() throws AuthException {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			return generator.generateKeyPair();
		} catch (Exception e) {
			throw new AuthException(e.getMessage());
		}
	}

	static PrivateKey getPrivateKey(byte[] pkcs8) throws AuthException {
		try {
			return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
		} catch (Exception e) {
			throw new AuthException(e.getMessage());
		}
	}

	/** The raw key: the 256-byte modulus followed by the 4-byte public exponent, both big-endian. */
	static byte[] getRawPublicKey(byte[] x509) throws AuthException {
		try {
			// A 2048-bit modulus gives 256 bytes and exponent 65537 gives 00 01 00 01. Because
			// unsigned always returns exactly its size, the result is always 260 bytes.
			RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(x509));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(unsigned(key.getModulus(), 256));
			out.write(unsigned(key.getPublicExponent(), 4));
			return out.toByteArray();
		} catch (Exception e) {
			throw new AuthException(e.getMessage());
		}
	}

	static byte[] getDerPublicKey(byte[] x509) {
		return x509;
	}

	static byte[] sign(byte[] data, PrivateKey privateKey) throws AuthException {
		try {
			Signature signature;
			try {
				// If the provider does not know this name, the standard name is used instead. The
				// parameters are then set explicitly: SHA-256, MGF1 with SHA-256, a 32-byte salt
				// and trailer field 1.
				signature = Signature.getInstance("SHA256withRSA/PSS");
			} catch (NoSuchAlgorithmException e) {
				signature = Signature.getInstance("RSASSA-PSS");
				signature.setParameter(new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
			}
			signature.initSign(privateKey);
			signature.update(data);
			return signature.sign();
		} catch (Exception e) {
			throw new AuthException(e.getMessage());
		}
	}

	/** The signature as a DER OCTET STRING. */
	static byte[] getDEREncodedSignature(byte[] signature) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Tag 0x04 comes first, then the DER length. A 256-byte signature becomes 04 82 01 00
		// followed by its bytes; a 100-byte one starts 04 64.
		out.write(0x04);
		int length = signature.length;
		if (length < 0x80) {
			out.write(length);
		} else if (length < 0x100) {
			out.write(0x81);
			out.write(length);
		} else {
			out.write(0x82);
			out.write(length >> 8);
			out.write(length & 0xff);
		}
		out.write(signature, 0, length);
		return out.toByteArray();
	}

	private static byte[] unsigned(BigInteger value, int size) {
		// toByteArray is signed and minimal, so a 2048-bit modulus gives 257 bytes with a leading
		// 00. The last size bytes are right-aligned into a zero-filled array, which drops that
		// sign byte or left-pads shorter values.
		byte[] bytes = value.toByteArray();
		byte[] fixed = new byte[size];
		int copy = Math.min(bytes.length, size);
		System.arraycopy(bytes, bytes.length - copy, fixed, size - copy, copy);
		return fixed;
	}
}
