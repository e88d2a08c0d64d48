/*
 * Models an OCSP Signature structure: the algorithm, the signature bits and an optional list of
 * certificates. It accepts a bare SEQUENCE, or a tagged one whose tagging the caller declares. It
 * converts between that and a two- or three-element DER SEQUENCE. The certificates are held as a
 * vector and re-wrapped under an explicit [0] on encoding.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * Signature ::= SEQUENCE { signatureAlgorithm AlgorithmIdentifier, signature BIT STRING,
 * certs [0] EXPLICIT SEQUENCE OF Certificate OPTIONAL }
 */
public class OptionalSignature extends ASN1Encodable {
	AlgorithmIdentifier signatureAlgorithm;
	DERBitString signature;
	ASN1EncodableVector certs;

	public OptionalSignature(AlgorithmIdentifier signatureAlgorithm, byte[] signature, ASN1EncodableVector certs) {
		this.signatureAlgorithm = signatureAlgorithm;
		// The raw signature bytes are wrapped in a DERBitString.
		this.signature = new DERBitString(signature);
		this.certs = certs;
	}

	public OptionalSignature(ASN1Sequence seq) {
		if (seq.size() < 2 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Signature"));
		signatureAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		signature = DERBitString.getInstance(seq.getObjectAt(1));
		// A third element must be the [0] tagged object, with the SEQUENCE of certificates inside
		// the tag. Its elements are added to certs one by one, so certs is empty, not null, when
		// that SEQUENCE is empty.
		if (seq.size() == 3) {
			ASN1Sequence list = ASN1Sequence.getInstance((ASN1TaggedObject) seq.getObjectAt(2), true);
			certs = new ASN1EncodableVector();
			for (int i = 0; i < list.size(); i++)
				certs.add(list.getObjectAt(i));
		}
	}

	/**
	 * Unwraps a tagged object using the caller's explicit flag, then parses the resulting sequence
	 * through the Object overload.
	 */
	public static OptionalSignature getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static OptionalSignature getInstance(Object obj) {
		if (obj instanceof OptionalSignature)
			return (OptionalSignature) obj;
		if (obj instanceof ASN1Sequence)
			return new OptionalSignature((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public AlgorithmIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public DERBitString getSignature() {
		return signature;
	}

	/**
	 * The certificates, or null when there are none.
	 */
	public ASN1EncodableVector getCerts() {
		return certs;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(signatureAlgorithm);
		v.add(signature);
		if (certs != null)
			v.add(new DERTaggedObject(true, 0, new DERSequence(certs)));
		return new DERSequence(v);
	}
}
