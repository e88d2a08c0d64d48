/*
 * Holds one attribute as a type identifier and a value of any ASN.1 type, read from or written to
 * a two-element sequence in type-then-value order. The value is kept as given and is not checked
 * against the type.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * AttributeTypeAndValue ::= SEQUENCE { type OBJECT IDENTIFIER, value ANY }
 */
public class AttributeTypeAndValue extends ASN1Encodable {
	DERObjectIdentifier type;
	DEREncodable value;

	public AttributeTypeAndValue(DERObjectIdentifier type, DEREncodable value) {
		this.type = type;
		this.value = value;
	}

	public AttributeTypeAndValue(ASN1Sequence seq) {
		// Exactly two elements are required, so a missing value or an extra element throws.
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("AttributeTypeAndValue"));
		type = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		value = seq.getObjectAt(1);
	}

	/**
	 * Anything other than an instance or a sequence, null included, throws.
	 */
	public static AttributeTypeAndValue getInstance(Object obj) {
		if (obj instanceof AttributeTypeAndValue)
			return (AttributeTypeAndValue) obj;
		if (obj instanceof ASN1Sequence)
			return new AttributeTypeAndValue((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getType() {
		return type;
	}

	public DEREncodable getValue() {
		return value;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(type);
		v.add(value);
		return new DERSequence(v);
	}
}
