/*
 * Holds a list of certificate identifiers with optional certificate policies. The parsing
 * constructor copies the inner list element by element and unwraps the explicit [0] tag around the
 * policies. toASN1Object wraps them back the same way.
 */
package com.soltato.jcaos.asn1.ocsp2;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * Request ::= SEQUENCE { requests SEQUENCE OF CertId, policies [0] EXPLICIT
 * CertificatePolicies OPTIONAL }
 */
public class OcspRequestInfo extends ASN1Encodable {
	ASN1EncodableVector requests;
	ASN1Sequence policies;

	public OcspRequestInfo(ASN1EncodableVector requests, ASN1Sequence policies) {
		this.requests = requests;
		this.policies = policies;
	}

	public OcspRequestInfo(ASN1Sequence seq) {
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Request"));
		// The first element must be a sequence. Its items are copied as they are, so an empty
		// inner sequence gives an empty but non-null vector.
		ASN1Sequence list = ASN1Sequence.getInstance(seq.getObjectAt(0));
		requests = new ASN1EncodableVector();
		for (int i = 0; i < list.size(); i++)
			requests.add(list.getObjectAt(i));
		if (seq.size() == 2)
			policies = ASN1Sequence.getInstance((ASN1TaggedObject) seq.getObjectAt(1), true);
	}

	public static OcspRequestInfo getInstance(Object obj) {
		if (obj instanceof OcspRequestInfo)
			return (OcspRequestInfo) obj;
		if (obj instanceof ASN1Sequence)
			return new OcspRequestInfo((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ASN1EncodableVector getRequests() {
		return requests;
	}

	/**
	 * The certificate policies, or null when absent.
	 */
	public ASN1Sequence getPolicies() {
		return policies;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// The request list is always written, even when empty, since it is the one required field.
		v.add(new DERSequence(requests));
		if (policies != null)
			v.add(new DERTaggedObject(true, 0, policies));
		return new DERSequence(v);
	}
}
