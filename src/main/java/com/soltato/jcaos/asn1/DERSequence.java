/*
 * Builds a SEQUENCE from nothing, one element, a vector or an array, adding elements in the order
 * given. It writes the contents the base class builds under identifier 0x30.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;

public class DERSequence extends ASN1Sequence {
	public DERSequence() {
	}

	public DERSequence(DEREncodable obj) {
		addObject(obj);
	}

	public DERSequence(ASN1EncodableVector v) {
		for (int i = 0; i < v.size(); i++)
			addObject(v.get(i));
	}

	public DERSequence(ASN1Encodable[] a) {
		for (ASN1Encodable e : a)
			addObject(e);
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x30, contents());
	}
}
