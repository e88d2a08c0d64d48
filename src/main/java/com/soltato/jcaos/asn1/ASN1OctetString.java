/*
 * Holds OCTET STRING content and turns tagged, segmented or already-typed objects into one
 * instance through getInstance. Subclasses supply encode and use the package-visible bytes.
 */
package com.soltato.jcaos.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * OCTET STRING.
 */
public abstract class ASN1OctetString extends DERObject {
	byte[] string;

	/**
	 * A constructed form (a SEQUENCE of octet strings) is joined into one.
	 */
	public static ASN1OctetString getInstance(Object obj) {
		// Null passes through unchanged, so callers must check the result.
		if (obj == null || obj instanceof ASN1OctetString)
			return (ASN1OctetString) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		// Segments are joined in order, e.g. octet strings 01 02 and 03 give 01 02 03; each
		// element may itself be tagged or segmented, since getInstance recurses.
		if (obj instanceof ASN1Sequence) {
			ASN1Sequence s = (ASN1Sequence) obj;
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			for (int i = 0; i < s.size(); i++) {
				byte[] b = getInstance(s.getObjectAt(i)).getOctets();
				bOut.write(b, 0, b.length);
			}
			return new DEROctetString(bOut.toByteArray());
		}
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	/**
	 * The explicit flag is not consulted; either way the tagged content is resolved by
	 * getInstance(Object).
	 */
	public static ASN1OctetString getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(obj.getObject());
	}

	public ASN1OctetString(byte[] string) {
		if (string == null)
			throw new NullPointerException("string cannot be null");
		this.string = string;
	}

	/**
	 * The stored octets are obj's full DER encoding, tag and length included.
	 */
	public ASN1OctetString(DEREncodable obj) {
		try {
			this.string = obj.getDERObject().getEncoded();
		} catch (IOException e) {
			throw new IllegalArgumentException("Error processing object : " + e.toString());
		}
	}

	public byte[] getOctets() {
		return string;
	}

	/**
	 * Prints lowercase hex after '#', e.g. bytes 0x0a 0xff give "#0aff".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("#");
		for (byte b : string)
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return sb.toString();
	}
}
