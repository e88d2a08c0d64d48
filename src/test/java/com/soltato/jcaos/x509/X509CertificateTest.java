/*
 * Builds a self-signed certificate in DER with the library's ASN.1 types and signs its TBS part
 * with SHA256withRSA. It then checks the bytes two ways. First the JDK's CertificateFactory parses
 * them and verifies the signature. Then X509Certificate.getInstance reads the same bytes, and each
 * getter is compared with the value put in or with the JDK's reading. makeCertificate takes the
 * key pair and end date so the test controls both.
 */
package com.soltato.jcaos.x509;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERBoolean;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERNull;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.asn1.x509.Extension;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.asn1.x509.TBSCertificate;
import com.soltato.jcaos.asn1.x509.Validity;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.util.Date;

import org.junit.Test;

/** A certificate made and signed here is read back through X509Certificate. */
public class X509CertificateTest {
	/**
	 * Placed in the authority key identifier extension and compared back byte for byte at the end.
	 */
	static final byte[] KEY_ID = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * Issuer and subject are the same name and kp signs it, so the certificate is self-signed and
	 * jdk.verify can use kp's public key.
	 */
	public static byte[] makeCertificate(KeyPair kp, Date notAfter) throws Exception {
		AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.sha256WithRSAEncryption, new DERNull());
		Name name = new Name(new X500Principal("CN=Test CA, O=Soltato, C=KR").getRDNSequence());
		// Basic constraints body holds cA TRUE then a path length of 2; getBasicConstraints is
		// expected to return that 2.
		ASN1EncodableVector bc = new ASN1EncodableVector();
		bc.add(DERBoolean.TRUE);
		bc.add(new DERInteger(2));
		ASN1EncodableVector exts = new ASN1EncodableVector();
		exts.add(new Extension(Extensions.BASIC_CONSTRAINTS, true, new DERSequence(bc).getEncoded()));
		// The key id sits under context tag 0 inside a SEQUENCE, and the whole extension is
		// non-critical.
		exts.add(new Extension(Extensions.AUTHORITY_KEY_IDENTIFIER, false,
				new DERSequence(new DERTaggedObject(false, 0, new DEROctetString(KEY_ID))).getEncoded()));

		TBSCertificate tbs = new TBSCertificate();
		// X.509 stores version 3 as the integer 2, which is why the test expects getVersion to
		// return 3.
		tbs.setVersion(new DERInteger(2));
		tbs.setSerialNumber(BigInteger.valueOf(4660));
		tbs.setSignature(sigAlg);
		tbs.setIssuer(name);
		// notBefore is a fixed instant; the test checks it against the JDK's parse rather than a
		// Date built here.
		tbs.setValidity(new Validity(new Date(1700000000000L), notAfter));
		tbs.setSubject(name);
		// The JDK's X.509 encoding of the public key is parsed into the library's
		// SubjectPublicKeyInfo so it is embedded unchanged.
		tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(new ASN1InputStream(kp.getPublic().getEncoded()).readObject()));
		tbs.setExtensions(new Extensions(exts));

		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(kp.getPrivate());
		// The signature covers exactly the DER of the TBS part, so no TBS field may change after
		// this point or jdk.verify fails.
		s.update(tbs.getEncoded());
		// The outer SEQUENCE holds the TBS part, the same algorithm identifier as inside it, and
		// the signature as a BIT STRING.
		ASN1EncodableVector cert = new ASN1EncodableVector();
		cert.add(tbs);
		cert.add(sigAlg);
		cert.add(new DERBitString(s.sign()));
		return new DERSequence(cert).getEncoded();
	}

	@Test
	public void readsTheFieldsOfACertificateMadeHere() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair kp = g.generateKeyPair();
		Date notAfter = new Date(2000000000000L);
		byte[] der = makeCertificate(kp, notAfter);

		// The JDK reads the same bytes and checks the signature: the encoding is valid DER.
		java.security.cert.X509Certificate jdk = (java.security.cert.X509Certificate) CertificateFactory
				.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
		// Throws if the signature does not match, which fails the test before the library is
		// exercised.
		jdk.verify(kp.getPublic());

		X509Certificate cert = X509Certificate.getInstance(der);
		assertEquals(3, cert.getVersion());
		assertEquals(BigInteger.valueOf(4660), cert.getSerialNumber());
		// The expected form has lower-case attribute keys and commas without spaces, so it differs
		// from the string passed to X500Principal.
		assertEquals("cn=Test CA,o=Soltato,c=KR", cert.getSubjectDN().getName());
		assertEquals(jdk.getNotBefore(), cert.getNotBefore());
		assertEquals(notAfter, cert.getNotAfter());
		assertEquals("SHA256withRSA", cert.getSigAlgName());
		assertEquals(2, cert.getBasicConstraints());
		assertArrayEquals(jdk.getSignature(), cert.getSignature());
		assertArrayEquals(KEY_ID, cert.getAuthorityKeyIdentifier().getKeyIdentifier());
		// Round trip: re-encoding must reproduce the input bytes exactly.
		assertArrayEquals(der, cert.getEncoded());
	}
}
