/*
 * Holds a certificate path as an ArrayList of X509Certificate and converts it to and from a DER
 * SEQUENCE of Certificate, keeping the list's order.
 */
package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.Certificate;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A certificate path, a list of X509Certificate objects; encoded as a SEQUENCE OF Certificate.
 */
public class X509CertPath {
	ArrayList certificates;

	public X509CertPath(ArrayList certificates) {
		// The list is kept as given, so later changes the caller makes to it show in this path and
		// in its encoding.
		this.certificates = certificates;
	}

	public X509CertPath(byte[] encoded) {
		certificates = new ArrayList();
		ASN1Sequence seq = ASN1Sequence.getInstance(new ASN1InputStream(encoded).readObject());
		for (int i = 0; i < seq.size(); i++)
			certificates.add(X509Certificate.getInstance(Certificate.getInstance(seq.getObjectAt(i))));
	}

	public ArrayList getCertificates() {
		return certificates;
	}

	public byte[] getEncoded() throws IOException {
		ASN1EncodableVector v = new ASN1EncodableVector();
		for (int i = 0; i < certificates.size(); i++)
			v.add(((X509Certificate) certificates.get(i)).getCertificate());
		return new DERSequence(v).getEncoded();
	}
}
