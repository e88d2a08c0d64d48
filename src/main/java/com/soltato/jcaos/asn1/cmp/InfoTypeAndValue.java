/*
 * Pairs an object identifier with an optional value of any type. It is decoded from a SEQUENCE of
 * one or two elements and written back the same way. The value is kept as the generic encodable it
 * was read as, with no check against the identifier.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * InfoTypeAndValue ::= SEQUENCE { infoType OBJECT IDENTIFIER, infoValue ANY OPTIONAL }
 */
public class InfoTypeAndValue extends ASN1Encodable {
	DERObjectIdentifier infoType;
	DEREncodable infoValue;

	/**
	 * Builds a pair with no value, which encodes as a one-element sequence.
	 */
	public InfoTypeAndValue(DERObjectIdentifier infoType) {
		this.infoType = infoType;
	}

	public InfoTypeAndValue(ASN1Sequence seq) {
		// A sequence with no identifier, or with more than two elements, is rejected.
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("InfoTypeAndValue"));
		// The identifier must be the first element.
		infoType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		if (seq.size() == 2)
			infoValue = seq.getObjectAt(1);
	}

	/**
	 * Anything but an instance or an ASN1Sequence, null included, throws.
	 */
	public static InfoTypeAndValue getInstance(Object obj) {
		if (obj instanceof InfoTypeAndValue)
			return (InfoTypeAndValue) obj;
		if (obj instanceof ASN1Sequence)
			return new InfoTypeAndValue((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getInfoType() {
		return infoType;
	}

	/**
	 * The value, or null when absent.
	 */
	public DEREncodable getValue() {
		return infoValue;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(infoType);
		// An absent value is left out, so a one-element sequence encodes back to one element.
		if (infoValue != null)
			v.add(infoValue);
		return new DERSequence(v);
	}
}
