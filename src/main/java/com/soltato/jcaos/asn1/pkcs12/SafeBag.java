/*
 * Represents one bag of a PKCS#12 store: a type identifier, a value of any type under an explicit
 * [0] tag, and an optional set of attributes. Parsing unwraps the tag without checking its number
 * and copies the attributes into a vector. toASN1Object rebuilds the sequence and writes the
 * attribute set only when it has members.
 */
package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * SafeBag ::= SEQUENCE { bagId OBJECT IDENTIFIER, bagValue [0] EXPLICIT ANY,
 * bagAttributes SET OF Attribute OPTIONAL }
 */
public class SafeBag extends ASN1Encodable {
	DERObjectIdentifier bagId;
	DEREncodable bagValue;
	/**
	 * Starts empty, so bags built with the two-argument constructor or parsed without attributes
	 * return an empty vector rather than null.
	 */
	ASN1EncodableVector bagAttributes = new ASN1EncodableVector();

	public SafeBag(DERObjectIdentifier bagId, DEREncodable bagValue) {
		this.bagId = bagId;
		this.bagValue = bagValue;
	}

	public SafeBag(DERObjectIdentifier bagId, DEREncodable bagValue, ASN1EncodableVector bagAttributes) {
		this.bagId = bagId;
		this.bagValue = bagValue;
		// This vector may be null; toASN1Object then omits the attribute set.
		this.bagAttributes = bagAttributes;
	}

	public SafeBag(ASN1Sequence seq) {
		// The bag id and tagged value are required and the attribute set is optional, so valid
		// sizes are 2 or 3.
		if (seq.size() < 2 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SafeBag"));
		bagId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		// The value is taken out of the tagged wrapper as it is, without converting it to a type
		// based on bagId.
		bagValue = ((ASN1TaggedObject) seq.getObjectAt(1)).getObject();
		if (seq.size() == 3) {
			// The optional third element must be a set, and its members are copied one by one.
			ASN1Set set = ASN1Set.getInstance(seq.getObjectAt(2));
			for (int i = 0; i < set.size(); i++)
				bagAttributes.add(set.getObjectAt(i));
		}
	}

	public static SafeBag getInstance(Object obj) {
		if (obj instanceof SafeBag)
			return (SafeBag) obj;
		if (obj instanceof ASN1Sequence)
			return new SafeBag((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getBagId() {
		return bagId;
	}

	public DEREncodable getBagValue() {
		return bagValue;
	}

	/**
	 * The bag's attributes, empty when it has none.
	 */
	public ASN1EncodableVector getBagAttributes() {
		return bagAttributes;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(bagId);
		v.add(new DERTaggedObject(true, 0, bagValue));
		// An empty attribute vector and a null one both produce no SET element.
		if (bagAttributes != null && bagAttributes.size() > 0)
			v.add(new DERSet(bagAttributes));
		return new DERSequence(v);
	}
}
