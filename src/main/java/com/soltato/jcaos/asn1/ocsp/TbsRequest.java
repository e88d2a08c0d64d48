/*
 * Holds the signed body of an OCSP request: an optional version and requestor name, the request
 * list, and optional extensions. The parsing constructor walks the sequence with a single index
 * that advances past each optional element it recognizes. toASN1Object rebuilds the same layout.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.resources.Resource;

/**
 * TBSRequest ::= SEQUENCE { version [0] EXPLICIT Version DEFAULT v1, requestorName [1] EXPLICIT
 * GeneralName OPTIONAL, requestList SEQUENCE OF Request, requestExtensions [2] EXPLICIT
 * Extensions OPTIONAL }
 */
public class TbsRequest extends ASN1Encodable {
	/**
	 * Defaults to 0 (v1), so a parsed request without a [0] element still reports a version.
	 */
	DERInteger version = new DERInteger(0);
	GeneralName requestorName;
	ASN1EncodableVector requestList = new ASN1EncodableVector();
	Extensions requestExtensions;

	public TbsRequest(int version, GeneralName requestorName, ASN1EncodableVector requestList, Extensions requestExtensions) {
		this.version = new DERInteger(version);
		this.requestorName = requestorName;
		this.requestList = requestList;
		this.requestExtensions = requestExtensions;
	}

	public TbsRequest(ASN1Sequence seq) {
		int i = 0;
		// Optional fields are recognized by tag number at the current position. When the element
		// does not match, i stays put and the same element is tried as the next field. For
		// example, for a sequence of [1] name then the list, i moves from 0 to 1 past the name,
		// and the list is read at index 1.
		if (seq.getObjectAt(i) instanceof ASN1TaggedObject && ((ASN1TaggedObject) seq.getObjectAt(i)).getTagNo() == 0)
			version = DERInteger.getInstance((ASN1TaggedObject) seq.getObjectAt(i++), true);
		if (seq.getObjectAt(i) instanceof ASN1TaggedObject && ((ASN1TaggedObject) seq.getObjectAt(i)).getTagNo() == 1)
			requestorName = GeneralName.getInstance((ASN1TaggedObject) seq.getObjectAt(i++), true);
		// The request list is required. Its elements are copied into the vector as they are,
		// without being converted to a request type.
		ASN1Sequence list = ASN1Sequence.getInstance(seq.getObjectAt(i++));
		for (int j = 0; j < list.size(); j++)
			requestList.add(list.getObjectAt(j));
		// At most one element may follow the list, and it must carry tag 2. Any other tag number
		// raises an error naming requestExtensions.
		if (i < seq.size()) {
			ASN1TaggedObject t = (ASN1TaggedObject) seq.getObjectAt(i++);
			if (t.getTagNo() != 2)
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidTagNo("requestExtensions", 2));
			requestExtensions = Extensions.getInstance(t, true);
		}
		// Anything left after the extensions means the sequence has extra elements, so the whole
		// structure is rejected.
		if (i != seq.size())
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TBSRequest"));
	}

	public static TbsRequest getInstance(Object obj) {
		if (obj instanceof TbsRequest)
			return (TbsRequest) obj;
		if (obj instanceof ASN1Sequence)
			return new TbsRequest((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public GeneralName getRequestorName() {
		return requestorName;
	}

	public ASN1EncodableVector getRequestList() {
		return requestList;
	}

	public Extensions getExtensions() {
		return requestExtensions;
	}

	/**
	 * Version 1 (0), the default, is left out.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		if (version.getValue().intValue() != 0)
			v.add(new DERTaggedObject(true, 0, version));
		if (requestorName != null)
			v.add(new DERTaggedObject(true, 1, requestorName));
		// The list is always written, even when empty, because the field is required.
		v.add(new DERSequence(requestList));
		if (requestExtensions != null)
			v.add(new DERTaggedObject(true, 2, requestExtensions));
		return new DERSequence(v);
	}
}
