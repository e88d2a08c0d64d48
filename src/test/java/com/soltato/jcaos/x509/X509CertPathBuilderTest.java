package com.soltato.jcaos.x509;

import static org.junit.Assert.assertArrayEquals;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERBitString;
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
import com.soltato.jcaos.jce.provider.JCAOSProvider;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

/** A path is built for a user certificate when the CA has an old and a new certificate under one name. */
public class X509CertPathBuilderTest {
	@Test
	public void picksTheCaCertificateWhoseKeySignedTheUserCertificate() throws Exception {
		JCAOSProvider.installProvider(true);
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		KeyPair oldCaKey = g.generateKeyPair();
		KeyPair newCaKey = g.generateKeyPair();
		X509Certificate oldCa = X509Certificate.getInstance(X509CertificateTest.makeCertificate(oldCaKey, new Date(2000000000000L)));
		X509Certificate newCa = X509Certificate.getInstance(X509CertificateTest.makeCertificate(newCaKey, new Date(2000000000000L)));
		X509Certificate user = X509Certificate.getInstance(makeUserCertificate(newCaKey, g.generateKeyPair()));

		ArrayList candidates = new ArrayList();
		candidates.add(oldCa);
		candidates.add(newCa);
		X509CertPath path = new X509CertPathBuilder(candidates, user).build();

		assertArrayEquals(newCa.getEncoded(), ((X509Certificate) path.getCertificates().get(0)).getEncoded());
	}

	static byte[] makeUserCertificate(KeyPair caKey, KeyPair userKey) throws Exception {
		AlgorithmIdentifier sigAlg = new AlgorithmIdentifier(AlgorithmObjectIdentifiers.sha256WithRSAEncryption, new DERNull());
		ASN1EncodableVector exts = new ASN1EncodableVector();
		exts.add(new Extension(Extensions.AUTHORITY_KEY_IDENTIFIER, false,
				new DERSequence(new DERTaggedObject(false, 0, new DEROctetString(X509CertificateTest.KEY_ID))).getEncoded()));

		TBSCertificate tbs = new TBSCertificate();
		tbs.setVersion(new DERInteger(2));
		tbs.setSerialNumber(BigInteger.valueOf(4661));
		tbs.setSignature(sigAlg);
		tbs.setIssuer(new Name(new X500Principal("CN=Test CA, O=Soltato, C=KR").getRDNSequence()));
		tbs.setValidity(new Validity(new Date(1700000000000L), new Date(2000000000000L)));
		tbs.setSubject(new Name(new X500Principal("CN=Test User, O=Soltato, C=KR").getRDNSequence()));
		tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(new ASN1InputStream(userKey.getPublic().getEncoded()).readObject()));
		tbs.setExtensions(new Extensions(exts));

		Signature s = Signature.getInstance("SHA256withRSA");
		s.initSign(caKey.getPrivate());
		s.update(tbs.getEncoded());
		ASN1EncodableVector cert = new ASN1EncodableVector();
		cert.add(tbs);
		cert.add(sigAlg);
		cert.add(new DERBitString(s.sign()));
		return new DERSequence(cert).getEncoded();
	}
}
