/*
 * Splits a CRL sequence into its signed list body, signature algorithm and signature, handing each
 * part to its own parser. Encoding joins the parts back in that same order.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * CertificateList ::= SEQUENCE { tbsCertList TBSCertList, signatureAlgorithm
 * AlgorithmIdentifier, signatureValue BIT STRING }, an X.509 CRL.
 */
public class CertificateList extends ASN1Encodable {
	TBSCertList tbsCertList;
	AlgorithmIdentifier signatureAlgorithm;
	DERBitString signatureValue;

	public CertificateList(ASN1Sequence seq) {
		// A CRL with any other element count throws before any part is parsed.
		if (seq.size() != 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertificateList"));
		tbsCertList = TBSCertList.getInstance(seq.getObjectAt(0));
		signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		signatureValue = DERBitString.getInstance(seq.getObjectAt(2));
	}

	/**
	 * An existing instance is returned unchanged and a sequence is parsed; anything else, null
	 * included, throws.
	 */
	public static CertificateList getInstance(Object obj) {
		if (obj instanceof CertificateList)
			return (CertificateList) obj;
		if (obj instanceof ASN1Sequence)
			return new CertificateList((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public TBSCertList getTBSCertList() {
		return tbsCertList;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	/**
	 * Returns the same bit string that was read as the third element.
	 */
	public DERBitString getSignature() {
		return signatureValue;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbsCertList);
		v.add(signatureAlgorithm);
		v.add(signatureValue);
		return new DERSequence(v);
	}
}
