/*
 * Keeps a list of response-type object identifiers, in the order they were added, and writes them
 * back as a DER sequence. The list is filled either one identifier at a time or by parsing an
 * existing sequence.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * AcceptableResponses ::= SEQUENCE OF OBJECT IDENTIFIER, the response types a client accepts.
 */
public class ResponseTypes extends ASN1Encodable {
	ASN1EncodableVector types = new ASN1EncodableVector();

	public ResponseTypes() {
	}

	public ResponseTypes(ASN1Sequence seq) {
		// Each element is converted with DERObjectIdentifier.getInstance. An empty sequence leaves
		// the list empty, so count() returns 0.
		for (int i = 0; i < seq.size(); i++)
			types.add(DERObjectIdentifier.getInstance(seq.getObjectAt(i)));
	}

	public static ResponseTypes getInstance(Object obj) {
		if (obj instanceof ResponseTypes)
			return (ResponseTypes) obj;
		if (obj instanceof ASN1Sequence)
			return new ResponseTypes((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public void addType(DERObjectIdentifier type) {
		types.add(type);
	}

	public void addTypeId(String oid) {
		types.add(new DERObjectIdentifier(oid));
	}

	public int count() {
		return types.size();
	}

	public DERObjectIdentifier getType(int index) {
		// Valid indexes run from 0 to count() - 1.
		return (DERObjectIdentifier) types.get(index);
	}

	public DERObject toASN1Object() {
		return new DERSequence(types);
	}
}
