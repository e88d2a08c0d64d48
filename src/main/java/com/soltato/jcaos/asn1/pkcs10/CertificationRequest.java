/*
 * Represents a signed certificate request: the request info, the signing algorithm, and the
 * signature bits. It is either assembled from an already computed signature or parsed from a
 * three-element sequence. toASN1Object writes the three parts in that order.
 */
package com.soltato.jcaos.asn1.pkcs10;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * CertificationRequest ::= SEQUENCE { certificationRequestInfo, signatureAlgorithm,
 * signature BIT STRING } (PKCS#10)
 */
public class CertificationRequest extends ASN1Encodable {
	CertificationRequestInfo certificationRequestInfo;
	AlgorithmIdentifier signatureAlgorithm;
	DERBitString signature;

	public CertificationRequest(CertificationRequestInfo info, AlgorithmIdentifier signatureAlgorithm, byte[] signature) {
		this.certificationRequestInfo = info;
		this.signatureAlgorithm = signatureAlgorithm;
		// The signature bytes are stored as given, wrapped in a BIT STRING. No signing or checking
		// happens in this class.
		this.signature = new DERBitString(signature);
	}

	public CertificationRequest(ASN1Sequence seq) {
		// All three fields are required, so any other size is rejected before the elements are
		// read.
		if (seq.size() != 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertificationRequest"));
		certificationRequestInfo = CertificationRequestInfo.getInstance(seq.getObjectAt(0));
		signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		signature = DERBitString.getInstance(seq.getObjectAt(2));
	}

	public static CertificationRequest getInstance(Object obj) {
		if (obj instanceof CertificationRequest)
			return (CertificationRequest) obj;
		if (obj instanceof ASN1Sequence)
			return new CertificationRequest((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public CertificationRequestInfo getCertificationRequestInfo() {
		return certificationRequestInfo;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public DERBitString getSignature() {
		return signature;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// The request info is nested as its own encodable, so its encoding comes from
		// CertificationRequestInfo.toASN1Object.
		v.add(certificationRequestInfo);
		v.add(signatureAlgorithm);
		v.add(signature);
		return new DERSequence(v);
	}
}
