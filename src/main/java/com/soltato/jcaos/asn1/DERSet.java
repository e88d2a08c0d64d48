package com.soltato.jcaos.asn1;

import java.io.IOException;

public class DERSet extends ASN1Set {
	public DERSet() {
	}

	public DERSet(DEREncodable obj) {
		addObject(obj);
	}

	public DERSet(ASN1EncodableVector v) {
		this(v, true);
	}

	public DERSet(ASN1Encodable[] a) {
		for (ASN1Encodable e : a)
			addObject(e);
		sort();
	}

	/**
	 * needsSorting is false for a set read from an encoding, which keeps its order.
	 */
	public DERSet(ASN1EncodableVector v, boolean needsSorting) {
		for (int i = 0; i < v.size(); i++)
			addObject(v.get(i));
		if (needsSorting)
			sort();
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x31, contents());
	}
}
