/*
 * Reads and writes an other-name as a type identifier plus a value wrapped in explicit context tag
 * [0]. Parsing strips the tag and keeps only the inner value, and encoding wraps it again in an
 * explicit [0]. As a result, getValue and the two-argument constructor both deal in the bare
 * value.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * OtherName ::= SEQUENCE { type-id OBJECT IDENTIFIER, value [0] EXPLICIT ANY }
 */
public class OtherName extends ASN1Encodable {
	DERObjectIdentifier typeId;
	DEREncodable value;

	public OtherName(DERObjectIdentifier typeId, DEREncodable value) {
		this.typeId = typeId;
		this.value = value;
	}

	public OtherName(ASN1Sequence seq) {
		// Exactly two elements are required.
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("OtherName"));
		typeId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		// The cast needs the second element to be a tagged object; any other type raises
		// ClassCastException rather than the format error.
		value = ((ASN1TaggedObject) seq.getObjectAt(1)).getObject();
	}

	public static OtherName getInstance(Object obj) {
		if (obj instanceof OtherName)
			return (OtherName) obj;
		if (obj instanceof ASN1Sequence)
			return new OtherName((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getTypeId() {
		return typeId;
	}

	public DEREncodable getValue() {
		return value;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(typeId);
		// true marks the tag as explicit, which keeps the value's own tag inside [0].
		v.add(new DERTaggedObject(true, 0, value));
		return new DERSequence(v);
	}
}
