/*
 * Keeps an OBJECT IDENTIFIER as dotted text. The string constructor checks its syntax, the byte
 * constructor decodes base-128 content, and encode rebuilds that content from the dotted parts.
 * Equality and hash use the dotted text rather than the encoding.
 */
package com.soltato.jcaos.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * OBJECT IDENTIFIER, kept as its dotted form.
 */
public class DERObjectIdentifier extends DERObject {
	String identifier;

	public static DERObjectIdentifier getInstance(Object obj) {
		if (obj == null || obj instanceof DERObjectIdentifier)
			return (DERObjectIdentifier) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERObjectIdentifier getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERObjectIdentifier)
			return getInstance(o);
		return new DERObjectIdentifier(ASN1OctetString.getInstance(o).getOctets());
	}

	public DERObjectIdentifier(String identifier) {
		if (!isValidIdentifier(identifier))
			throw new IllegalArgumentException("string " + identifier + " not an OID");
		this.identifier = identifier;
	}

	/**
	 * Each arc is base-128, with 0x80 on every byte but the last. The first field packs two arcs:
	 * values under 80 split as value / 40 and value % 40, larger ones go to 2, e.g. 42 gives "1.2"
	 * and 100 gives "2.20".
	 */
	public DERObjectIdentifier(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		BigInteger value = BigInteger.ZERO;
		boolean first = true;
		for (byte b : bytes) {
			value = value.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
			if ((b & 0x80) != 0)
				continue;
			if (first) {
				int top = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
				sb.append(top).append('.').append(value.subtract(BigInteger.valueOf(top * 40L)));
				first = false;
			} else {
				sb.append('.').append(value);
			}
			value = BigInteger.ZERO;
		}
		this.identifier = sb.toString();
	}

	public String getId() {
		return identifier;
	}

	/**
	 * Needs one leading digit from 0 to 2, then a dot, then digit runs joined by single dots,
	 * scanned from the end; "1.2.840" passes, while "1..2", "1.2." and "10.1" fail.
	 */
	private static boolean isValidIdentifier(String id) {
		if (id == null || id.length() < 3 || id.charAt(1) != '.' || id.charAt(0) < '0' || id.charAt(0) > '2')
			return false;
		boolean periodAllowed = false;
		for (int i = id.length() - 1; i >= 2; i--) {
			char ch = id.charAt(i);
			if ('0' <= ch && ch <= '9') {
				periodAllowed = true;
			} else if (ch == '.' && periodAllowed) {
				periodAllowed = false;
			} else {
				return false;
			}
		}
		return periodAllowed;
	}

	private static void writeField(ByteArrayOutputStream out, BigInteger value) {
		// Seven bits per byte, highest group first, e.g. 840 (10 bits) needs two bytes, 0x86 then
		// 0x48; zero still takes one byte.
		int n = (value.bitLength() + 6) / 7;
		if (n == 0) {
			out.write(0);
			return;
		}
		for (int i = n - 1; i >= 0; i--)
			out.write(value.shiftRight(i * 7).intValue() & 0x7f | (i > 0 ? 0x80 : 0));
	}

	void encode(DEROutputStream out) throws IOException {
		String[] parts = identifier.split("\\.");
		ByteArrayOutputStream bOut = new ByteArrayOutputStream();
		// The first two arcs share one field as first * 40 + second.
		writeField(bOut, BigInteger.valueOf(Integer.parseInt(parts[0]) * 40L).add(new BigInteger(parts[1])));
		for (int i = 2; i < parts.length; i++)
			writeField(bOut, new BigInteger(parts[i]));
		out.writeEncoded(0x06, bOut.toByteArray());
	}

	public int hashCode() {
		// Based on the dotted text, consistent with equals below.
		return identifier.hashCode();
	}

	public boolean equals(Object o) {
		return o instanceof DERObjectIdentifier && identifier.equals(((DERObjectIdentifier) o).identifier);
	}

	public String toString() {
		return identifier;
	}
}
