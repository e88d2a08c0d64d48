package com.soltato.jcaos.ocsp;

import static org.junit.Assert.assertNull;

import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.pkcs.PKCS8PrivateKeyInfo;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509CertificateTest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.junit.Test;

/** A basic OCSP response is signed with a key made here and read back. */
public class OCSPResponseGeneratorTest {
	@Test
	public void signsAResponseWithoutANonce() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		X509Certificate cert = X509Certificate.getInstance(X509CertificateTest.makeCertificate(kp, new Date(2000000000000L)));

		BasicOCSPResponse resp = new OCSPResponseGenerator().generate(cert, new PKCS8PrivateKeyInfo(kp.getPrivate()), "SHA256");
		assertNull(BasicOCSPResponse.getInstance(resp.getEncoded()).getNonce());
	}
}
