/*
 * Writes a context-specific tagged object in DER. Explicit tagging puts the whole inner encoding
 * after a constructed tag. Implicit tagging swaps the inner identifier octet for the tag. An empty
 * object writes only the tag and a zero length.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;

public class DERTaggedObject extends ASN1TaggedObject {
	private static final byte[] ZERO_BYTES = new byte[0];

	public DERTaggedObject(int tagNo, DEREncodable obj) {
		super(tagNo, obj);
	}

	public DERTaggedObject(boolean explicit, int tagNo, DEREncodable obj) {
		super(explicit, tagNo, obj);
	}

	/**
	 * An empty [tagNo].
	 */
	public DERTaggedObject(int tagNo) {
		// The empty sequence only fills the object slot; encode checks empty first and never
		// writes it.
		super(false, tagNo, new DERSequence());
		this.empty = true;
	}

	void encode(DEROutputStream out) throws IOException {
		if (empty) {
			// 0xa0 means context-specific and constructed, so an empty [3] is written as 0xa3
			// 0x00.
			out.writeTag(0xa0, tagNo);
			out.writeLength(0);
			out.write(ZERO_BYTES);
			return;
		}
		byte[] inner = obj.getDERObject().getEncoded();
		if (explicit) {
			out.writeTag(0xa0, tagNo);
			out.writeLength(inner.length);
			out.write(inner);
		} else {
			// the inner identifier octet is replaced, its constructed bit kept
			out.writeTag(0x80 | (inner[0] & 0x20), tagNo);
			// Skips the single inner identifier octet and copies the length and contents
			// unchanged. For example, a SEQUENCE (0x30) tagged [2] begins 0xa2, and an OCTET
			// STRING (0x04) begins 0x82.
			out.write(inner, 1, inner.length - 1);
		}
	}
}
