/*
 * Provides an RSA KeyFactorySpi that forwards every operation to the RSA key factory of another
 * installed provider, chosen when the spi is constructed. platformProvider walks the installed
 * providers of a service in preference order and skips the one named JCAOS, so the library's own
 * registration is never picked and a call cannot loop back into itself.
 */
package com.soltato.jcaos.jce.provider;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

/**
 * The key factories of the JCAOS provider. RSA hands the work to the platform's RSA key factory.
 */
public class JDKKeyFactory {
	/**
	 * The platform's implementation of a service, never this library's own provider.
	 */
	static Provider platformProvider(String service) throws NoSuchAlgorithmException {
		for (Provider p : Security.getProviders(service)) {
			if (!p.getName().equals("JCAOS"))
				return p;
		}
		// Reached when no provider offers the service, or when JCAOS is the only one that does.
		throw new NoSuchAlgorithmException(service + " is not available");
	}

	public static class RSA extends KeyFactorySpi {
		private final KeyFactory factory;

		public RSA() throws NoSuchAlgorithmException {
			// The delegate is fixed here, so providers installed or removed later do not change
			// the one this instance uses.
			factory = KeyFactory.getInstance("RSA", platformProvider("KeyFactory.RSA"));
		}

		protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
			return factory.generatePublic(keySpec);
		}

		protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
			return factory.generatePrivate(keySpec);
		}

		protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> keySpec) throws InvalidKeySpecException {
			return factory.getKeySpec(key, keySpec);
		}

		protected Key engineTranslateKey(Key key) throws InvalidKeyException {
			return factory.translateKey(key);
		}
	}
}
