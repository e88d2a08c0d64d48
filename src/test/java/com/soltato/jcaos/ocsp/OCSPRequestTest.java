package com.soltato.jcaos.ocsp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509CertificateTest;

import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Date;

import org.junit.Test;

/** An OCSP request for a certificate made here is built, encoded and read back. */
public class OCSPRequestTest {
	@Test
	public void buildsAndParsesARequest() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		X509Certificate cert = X509Certificate.getInstance(
				X509CertificateTest.makeCertificate(g.generateKeyPair(), new Date(2000000000000L)));

		OCSPRequestGenerator gen = new OCSPRequestGenerator("SHA1");
		gen.addRequestCert(cert);
		OCSPRequest req = OCSPRequest.getInstance(gen.generate().getEncoded());

		assertEquals(1, req.getRequestList().size());
		CertID id = ((Request) req.getRequestList().get(0)).getReqCert();
		assertEquals(cert.getSerialNumber(), id.getSerialNumber());
		assertEquals("SHA1", id.getHashAlgorithm());
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(cert.getIssuerDN().getEncoded()), id.getIssuerNameHash());
		assertNotNull(req.getNonce());
		assertEquals("1.3.6.1.5.5.7.48.1.1", req.getAcceptableResponseTypes()[0]);
	}

	@Test
	public void acceptsARequestThatListsTheBasicTypeAmongOthers() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		X509Certificate cert = X509Certificate.getInstance(
				X509CertificateTest.makeCertificate(g.generateKeyPair(), new Date(2000000000000L)));

		OCSPRequestGenerator gen = new OCSPRequestGenerator("SHA1");
		gen.addRequestCert(cert);
		gen.addResponseType("1.3.6.1.5.5.7.48.1.1");
		gen.addResponseType("1.2.410.200004.99.1");
		OCSPRequest.getInstance(gen.generate().getEncoded()).verify();
	}
}
