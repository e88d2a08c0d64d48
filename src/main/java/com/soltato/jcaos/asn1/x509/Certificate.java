/*
 * Splits a certificate sequence into its signed body, signature algorithm and signature, and joins
 * them back in that fixed order. Parsing hands each part to that part's own getInstance, so a
 * malformed part throws from there. The tagged getInstance first unwraps the tag to a sequence and
 * then takes the same path.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * An X.509 certificate: the signed part, the signature algorithm and the signature.
 */
public class Certificate extends ASN1Encodable {
	TBSCertificate tbsCertificate;
	AlgorithmIdentifier signatureAlgorithm;
	DERBitString signatureValue;

	public static Certificate getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static Certificate getInstance(Object obj) {
		if (obj instanceof Certificate)
			return (Certificate) obj;
		if (obj instanceof ASN1Sequence)
			return new Certificate((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public Certificate(ASN1Sequence seq) {
		// Exactly three elements are required, in the order body, algorithm, signature.
		if (seq.size() != 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Certificate"));
		tbsCertificate = TBSCertificate.getInstance(seq.getObjectAt(0));
		signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		signatureValue = DERBitString.getInstance(seq.getObjectAt(2));
	}

	public TBSCertificate getTbsCertificate() {
		return tbsCertificate;
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public DERBitString getSignatureValue() {
		return signatureValue;
	}

	/**
	 * The parts are re-encoded from the parsed objects in the same order they were read.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(tbsCertificate);
		v.add(signatureAlgorithm);
		v.add(signatureValue);
		return new DERSequence(v);
	}
}
