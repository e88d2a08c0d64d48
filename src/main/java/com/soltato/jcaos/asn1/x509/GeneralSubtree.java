/*
 * Reads and writes one name-constraints subtree: a base name followed by an optional minimum in
 * context tag [0] and an optional maximum in [1]. The minimum follows the DEFAULT 0 rule in both
 * directions: getMinimum reports 0 when it was absent, and toASN1Object leaves it out when it is
 * 0.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * GeneralSubtree ::= SEQUENCE { base GeneralName, minimum [0] INTEGER DEFAULT 0,
 * maximum [1] INTEGER OPTIONAL }
 */
public class GeneralSubtree extends ASN1Encodable {
	GeneralName base;
	DERInteger minimum;
	DERInteger maximum;

	public GeneralSubtree(ASN1Sequence seq) {
		// One to three elements are accepted: the base alone, or the base with one or both bounds.
		if (seq.size() < 1 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("GeneralSubtree"));
		base = GeneralName.getInstance(seq.getObjectAt(0));
		for (int i = 1; i < seq.size(); i++) {
			// Tags are matched by number, so the bounds may appear in either order; a repeated tag
			// keeps the last value.
			ASN1TaggedObject t = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
			if (t.getTagNo() == 0)
				minimum = DERInteger.getInstance(t, false);
			else if (t.getTagNo() == 1)
				maximum = DERInteger.getInstance(t, false);
			else
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("GeneralSubtree"));
		}
	}

	public static GeneralSubtree getInstance(Object obj) {
		if (obj instanceof GeneralSubtree)
			return (GeneralSubtree) obj;
		if (obj instanceof ASN1Sequence)
			return new GeneralSubtree((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public GeneralName getBase() {
		return base;
	}

	/**
	 * The minimum, 0 when absent.
	 */
	public DERInteger getMinimum() {
		// When the minimum is absent, a new DERInteger(0) is built on each call, so the field
		// itself stays null.
		return minimum == null ? new DERInteger(0) : minimum;
	}

	public DERInteger getMaximum() {
		return maximum;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(base);
		// Example: a subtree parsed with an explicit [0] 0 re-encodes as the base alone, because
		// signum() is 0.
		if (minimum != null && minimum.getValue().signum() != 0)
			v.add(new DERTaggedObject(false, 0, minimum));
		if (maximum != null)
			v.add(new DERTaggedObject(false, 1, maximum));
		return new DERSequence(v);
	}
}
