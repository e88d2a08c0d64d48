/*
 * Stores a fresh certificate and its PKCS#8 private key in a PKCS12 under a password and exports
 * the PFX bytes. It imports them into a new PKCS12 with the same password and compares both
 * encodings. Importing with another password must throw VerifyException.
 */
package com.soltato.jcaos.pkcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509CertificateTest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.junit.Test;

/** A certificate and its private key are stored in a PKCS#12 file and loaded back. */
public class PKCS12Test {
	@Test
	public void storesAndLoadsACertificateAndItsKey() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		X509Certificate cert = X509Certificate.getInstance(X509CertificateTest.makeCertificate(kp, new Date(2000000000000L)));

		// The password given to the constructor protects the export, and the loader must be built
		// with the same one.
		PKCS12 store = new PKCS12("secret-pass");
		store.add(cert, new PKCS8PrivateKeyInfo(kp.getPrivate()));
		byte[] pfx = store.exportPFX();

		PKCS12 loaded = new PKCS12("secret-pass");
		loaded.importPFX(pfx);
		// One certificate comes back byte for byte, and the first private key encodes the same as
		// the original key.
		assertEquals(1, loaded.getCerts().size());
		assertArrayEquals(cert.getEncoded(), ((X509Certificate) loaded.getCerts().get(0)).getEncoded());
		assertArrayEquals(kp.getPrivate().getEncoded(), ((PKCS8PrivateKeyInfo) loaded.getPriKeys().get(0)).getEncoded());

		try {
			new PKCS12("wrong-pass").importPFX(pfx);
			fail("a wrong password loaded the store");
		} catch (VerifyException expected) {
		}
	}
}
