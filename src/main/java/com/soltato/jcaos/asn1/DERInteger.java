/*
 * Keeps an INTEGER as two's-complement content bytes and encodes them under tag 0x02; values come
 * from an int, a BigInteger or decoded content through getInstance.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.math.BigInteger;

/**
 * INTEGER, kept as its two's-complement bytes.
 */
public class DERInteger extends DERObject {
	byte[] bytes;

	public static DERInteger getInstance(Object obj) {
		if (obj == null || obj instanceof DERInteger)
			return (DERInteger) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	/**
	 * Implicitly tagged content is read from its octets.
	 */
	public static DERInteger getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERInteger)
			return getInstance(o);
		return new DERInteger(ASN1OctetString.getInstance(o).getOctets());
	}

	public DERInteger(int value) {
		// Minimal signed form: -1 gives FF, 255 gives 00 FF.
		bytes = BigInteger.valueOf(value).toByteArray();
	}

	public DERInteger(BigInteger value) {
		bytes = value.toByteArray();
	}

	public DERInteger(byte[] bytes) {
		// The bytes are stored as given, with no length or sign check.
		this.bytes = bytes;
	}

	public BigInteger getValue() {
		return new BigInteger(bytes);
	}

	/**
	 * The value read as unsigned.
	 */
	public BigInteger getPositiveValue() {
		// The sign bit is ignored: content FF gives 255 here but -1 from getValue.
		return new BigInteger(1, bytes);
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x02, bytes);
	}

	public String toString() {
		return getValue().toString();
	}
}
