/*
 * Keeps an ENUMERATED as two's-complement bytes, built from an int, a BigInteger or decoded
 * content, and encodes them under tag 0x0a.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.math.BigInteger;

/**
 * ENUMERATED.
 */
public class DEREnumerated extends DERObject {
	byte[] bytes;

	public static DEREnumerated getInstance(Object obj) {
		if (obj == null || obj instanceof DEREnumerated)
			return (DEREnumerated) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DEREnumerated getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DEREnumerated)
			return getInstance(o);
		// Implicitly tagged content is rebuilt from its raw octets.
		return new DEREnumerated(ASN1OctetString.getInstance(o).getOctets());
	}

	public DEREnumerated(int value) {
		// toByteArray gives the minimal signed form, e.g. 128 becomes 00 80 so that the top bit
		// does not read as negative.
		bytes = BigInteger.valueOf(value).toByteArray();
	}

	public DEREnumerated(BigInteger value) {
		bytes = value.toByteArray();
	}

	public DEREnumerated(byte[] bytes) {
		this.bytes = bytes;
	}

	public BigInteger getValue() {
		// The bytes are read as a signed value.
		return new BigInteger(bytes);
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x0a, bytes);
	}
}
