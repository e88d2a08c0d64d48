package com.soltato.jcaos.cms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soltato.jcaos.exception.VerifyException;
import com.soltato.jcaos.jce.provider.JCAOSProvider;
import com.soltato.jcaos.x509.X509Certificate;
import com.soltato.jcaos.x509.X509CertificateTest;

import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** Signs content with a key pair made here (PKCS#1 v1.5 and PSS) and checks the signature through SignedData. */
public class SignedDataTest {
	static KeyPair kp;
	static X509Certificate cert;

	@BeforeClass
	public static void setUp() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		kp = g.generateKeyPair();
		cert = X509Certificate.getInstance(X509CertificateTest.makeCertificate(kp, new Date(2000000000000L)));
	}

	static byte[] sign(byte[] content) throws Exception {
		SignedDataGenerator gen = new SignedDataGenerator("CMS");
		gen.setContent(content);
		return gen.generate(cert, kp.getPrivate(), "SHA256").getEncoded();
	}

	@Test
	public void signsAndVerifies() throws Exception {
		byte[] content = "transfer 10000 KRW".getBytes("UTF-8");
		SignedData sd = SignedData.getInstance(sign(content));
		sd.verify();
		assertArrayEquals(content, sd.getContent());
		assertEquals("CMS", sd.getType());
		assertEquals("SHA256", ((SignerInfo) sd.getSignerInfos().get(0)).getDigestAlgorithm());
		assertEquals(cert.getSerialNumber(), sd.getSignerCert(((SignerInfo) sd.getSignerInfos().get(0)).getSid()).getSerialNumber());
	}

	@Test
	public void signsAndVerifiesWithPss() throws Exception {
		SignedDataGenerator gen = new SignedDataGenerator("CMS");
		gen.setContent("transfer 10000 KRW".getBytes("UTF-8"));
		SignedData sd = SignedData.getInstance(gen.generate(cert, kp.getPrivate(), "SHA256", "MGF1").getEncoded());
		assertEquals("RSASSA_PSS", ((SignerInfo) sd.getSignerInfos().get(0)).getSignatureAlgorithm());
		sd.verify();
		try {
			sd.verify("transfer 90000 KRW".getBytes("UTF-8"));
			fail("other content verified");
		} catch (VerifyException expected) {
		}
	}

	@Test
	public void signsWholeStreamContent() throws Exception {
		byte[] content = "transfer 10000 KRW to account 1002-333-444555".getBytes("UTF-8");
		SignedDataGenerator gen = new SignedDataGenerator("CMS");
		gen.setContent(new SequenceInputStream(new ByteArrayInputStream(content, 0, 8), new ByteArrayInputStream(content, 8, content.length - 8)));
		SignedData sd = SignedData.getInstance(gen.generate(cert, kp.getPrivate(), "SHA256").getEncoded());
		sd.verify();
		assertArrayEquals(content, sd.getContent());

		gen = new SignedDataGenerator("CMS");
		gen.dontIncludeContent();
		gen.setContent(new SequenceInputStream(new ByteArrayInputStream(content, 0, 8), new ByteArrayInputStream(content, 8, content.length - 8)));
		SignedData.getInstance(gen.generate(cert, kp.getPrivate(), "SHA256").getEncoded()).verify(content);
	}

	@Test
	public void rejectsChangedContent() throws Exception {
		byte[] der = sign("transfer 10000 KRW".getBytes("UTF-8"));
		byte[] changed = new String(der, "ISO-8859-1").replace("10000", "90000").getBytes("ISO-8859-1");
		try {
			SignedData.getInstance(changed).verify();
			fail("changed content verified");
		} catch (VerifyException expected) {
		}
	}
}
