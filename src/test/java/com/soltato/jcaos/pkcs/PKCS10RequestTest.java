/*
 * Builds a PKCS#10 request from a new RSA key pair with a subject and a challenge password, and
 * signs it with SHA256. It parses the DER and checks version 0, the subject, public key, password
 * and SHA256withRSA as the algorithm. It then alters the subject bytes and expects verify to throw
 * VerifyException.
 */
package com.soltato.jcaos.pkcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.x509.X500Principal;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import org.junit.Test;

/** A PKCS#10 certificate request is signed, encoded, read back and verified. */
public class PKCS10RequestTest {
	@Test
	public void buildsSignsAndVerifiesARequest() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();

		PKCS10RequestBuilder builder = new PKCS10RequestBuilder("RSA", 1024);
		builder.setKeyPair(kp);
		builder.setSubject(new X500Principal("CN=user1,OU=personal,O=bank,C=KR"));
		builder.setChallengePassword("ref-code-1234");
		// getEncoded gives the DER bytes that are parsed and then altered below.
		byte[] der = builder.sign("SHA256").getEncoded();

		PKCS10CertificationRequest req = PKCS10CertificationRequest.getInstance(der);
		req.verify();
		assertEquals(0, req.getVersion());
		assertArrayEquals(new X500Principal("CN=user1,OU=personal,O=bank,C=KR").getEncoded(), req.getSubject().getEncoded());
		assertArrayEquals(kp.getPublic().getEncoded(), req.getPublicKey().getEncoded());
		assertEquals("ref-code-1234", req.getChallengePassword());
		assertEquals("SHA256withRSA", req.getSignatureAlgorithm());

		// a request whose subject was changed after signing is refused
		byte[] changed = new String(der, "ISO-8859-1").replace("user1", "user2").getBytes("ISO-8859-1");
		// user1 and user2 have the same length and ISO-8859-1 maps bytes one to one, so the
		// altered DER still parses and only the signature check can fail.
		try {
			PKCS10CertificationRequest.getInstance(changed).verify();
			fail("a changed request verified");
		} catch (VerifyException expected) {
		}
	}
}
