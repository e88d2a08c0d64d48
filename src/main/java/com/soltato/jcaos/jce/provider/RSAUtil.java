package com.soltato.jcaos.jce.provider;

import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/**
 * Turns JCA RSA keys into the key parameters of the RSA engines.
 */
class RSAUtil {
	static RSAKeyParameters toKeyParameter(RSAPublicKey key) {
		return new RSAKeyParameters(false, key.getModulus(), key.getPublicExponent());
	}

	/**
	 * A CRT key keeps its CRT values, so the engine can use them.
	 */
	static RSAKeyParameters toKeyParameter(RSAPrivateKey key) {
		if (key instanceof RSAPrivateCrtKey) {
			RSAPrivateCrtKey k = (RSAPrivateCrtKey) key;
			return new RSAPrivateCrtKeyParameters(k.getModulus(), k.getPublicExponent(), k.getPrivateExponent(),
					k.getPrimeP(), k.getPrimeQ(), k.getPrimeExponentP(), k.getPrimeExponentQ(), k.getCrtCoefficient());
		}
		return new RSAKeyParameters(true, key.getModulus(), key.getPrivateExponent());
	}
}
