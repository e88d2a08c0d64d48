/*
 * Holds an X.509 PolicyQualifierInfo. The constructor takes a two-element sequence, reads the
 * first element as the qualifier's object identifier and keeps the second as it is. toASN1Object
 * writes the same two back in that order.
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
 * PolicyQualifierInfo ::= SEQUENCE { policyQualifierId OBJECT IDENTIFIER, qualifier ANY }
 */
public class PolicyQualifierInfo extends ASN1Encodable {
	DERObjectIdentifier policyQualifierId;
	/**
	 * Kept as read with no check of its type, so any qualifier value is written back unchanged.
	 */
	DEREncodable qualifier;

	public PolicyQualifierInfo(ASN1Sequence seq) {
		// Exactly two elements are required, so a sequence of one or three fails here before any
		// element is read.
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PolicyQualifierInfo"));
		policyQualifierId = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		qualifier = seq.getObjectAt(1);
	}

	public static PolicyQualifierInfo getInstance(Object obj) {
		if (obj instanceof PolicyQualifierInfo)
			return (PolicyQualifierInfo) obj;
		if (obj instanceof ASN1Sequence)
			return new PolicyQualifierInfo((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getPolicyQualifierId() {
		return policyQualifierId;
	}

	public DEREncodable getQualifier() {
		return qualifier;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(policyQualifierId);
		v.add(qualifier);
		return new DERSequence(v);
	}
}
