/*
 * Reads and writes an X.509 PolicyConstraints value. The constructor walks a sequence of
 * implicitly tagged INTEGERs, keeping tag 0 as requireExplicitPolicy and tag 1 as
 * inhibitPolicyMapping. toASN1Object writes back only the fields that are set. getInstance passes
 * an existing object through or parses a sequence.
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
 * PolicyConstraints ::= SEQUENCE { requireExplicitPolicy [0] INTEGER OPTIONAL,
 * inhibitPolicyMapping [1] INTEGER OPTIONAL }
 */
public class PolicyConstraints extends ASN1Encodable {
	/**
	 * Null when the sequence had no [0] element, and then toASN1Object leaves it out; the same
	 * holds for the [1] field below.
	 */
	DERInteger requireExplicitPolicy;
	DERInteger inhibitPolicyMapping;

	public PolicyConstraints(ASN1Sequence seq) {
		// An empty sequence leaves both fields null. A repeated tag overwrites the earlier value,
		// so the last one wins. Any tag other than 0 or 1 is rejected.
		for (int i = 0; i < seq.size(); i++) {
			ASN1TaggedObject t = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
			if (t.getTagNo() == 0)
				requireExplicitPolicy = DERInteger.getInstance(t, false);
			else if (t.getTagNo() == 1)
				inhibitPolicyMapping = DERInteger.getInstance(t, false);
			else
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PolicyConstraints"));
		}
	}

	public static PolicyConstraints getInstance(Object obj) {
		if (obj instanceof PolicyConstraints)
			return (PolicyConstraints) obj;
		if (obj instanceof ASN1Sequence)
			return new PolicyConstraints((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getRequireExplicitPolicy() {
		return requireExplicitPolicy;
	}

	public DERInteger getInhibitPolicyMapping() {
		return inhibitPolicyMapping;
	}

	/**
	 * Tag 0 is written before tag 1 whatever the input order was, so the input [1] 3, [0] 0 comes
	 * back as [0] 0, [1] 3. With both fields null the result is an empty SEQUENCE.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		if (requireExplicitPolicy != null)
			v.add(new DERTaggedObject(false, 0, requireExplicitPolicy));
		if (inhibitPolicyMapping != null)
			v.add(new DERTaggedObject(false, 1, inhibitPolicyMapping));
		return new DERSequence(v);
	}
}
