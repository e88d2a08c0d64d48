package com.soltato.jcaos.x509;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.x509.CertPolicies;

/**
 * The certificate policies extension: each policy's identifier and its qualifiers.
 */
public class X509CertificatePolicies {
	ASN1Sequence policies;

	public X509CertificatePolicies(byte[] in) {
		policies = ASN1Sequence.getInstance(new ASN1InputStream(in).readObject());
	}

	/**
	 * From the encoding of the extension's value, or from a CertPolicies.
	 */
	public static X509CertificatePolicies getInstance(Object obj) {
		if (obj instanceof byte[])
			return new X509CertificatePolicies((byte[]) obj);
		X509CertificatePolicies p = new X509CertificatePolicies(new byte[] { 0x30, 0 });
		p.policies = ASN1Sequence.getInstance(((CertPolicies) obj).toASN1Object());
		return p;
	}

	public int size() {
		return policies.size();
	}

	public String getPolicyIdentifier(int index) {
		ASN1Sequence info = ASN1Sequence.getInstance(policies.getObjectAt(index));
		return DERObjectIdentifier.getInstance(info.getObjectAt(0)).getId();
	}

	/**
	 * The qualifiers of policy index, or null when it has none.
	 */
	public X509PolicyQualifiers getPolicyQualifiers(int index) {
		ASN1Sequence info = ASN1Sequence.getInstance(policies.getObjectAt(index));
		if (info.size() < 2)
			return null;
		return new X509PolicyQualifiers(ASN1Sequence.getInstance(info.getObjectAt(1)));
	}
}
