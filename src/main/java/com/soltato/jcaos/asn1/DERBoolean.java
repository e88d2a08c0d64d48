/*
 * Keeps a BOOLEAN as its single content byte. The shared TRUE and FALSE constants returned by
 * getInstance(boolean) avoid new instances.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;

/**
 * BOOLEAN: DER writes TRUE as 0xFF.
 */
public class DERBoolean extends DERObject {
	public static final DERBoolean FALSE = new DERBoolean(false);
	public static final DERBoolean TRUE = new DERBoolean(true);

	/**
	 * Stored as read, so a decoded content byte 0x01 reads as true yet re-encodes as 0x01, not
	 * 0xff.
	 */
	byte value;

	public static DERBoolean getInstance(Object obj) {
		if (obj == null || obj instanceof DERBoolean)
			return (DERBoolean) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERBoolean getInstance(boolean value) {
		return value ? TRUE : FALSE;
	}

	public static DERBoolean getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERBoolean)
			return getInstance(o);
		// Implicitly tagged content is rebuilt from its raw octets.
		return new DERBoolean(ASN1OctetString.getInstance(o).getOctets());
	}

	/**
	 * Content must be exactly one byte; any nonzero byte counts as true.
	 */
	public DERBoolean(byte[] value) {
		if (value.length != 1)
			throw new IllegalArgumentException("byte value should have 1 byte in it");
		this.value = value[0];
	}

	public DERBoolean(boolean value) {
		this.value = value ? (byte) 0xff : (byte) 0;
	}

	public boolean isTrue() {
		return value != 0;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x01, new byte[] { value });
	}

	public String toString() {
		return isTrue() ? "TRUE" : "FALSE";
	}
}
