/*
 * Decodes BER/DER bytes from the wrapped stream into DERObject trees, one top-level object per
 * readObject call. readNext reads the identifier and length octets. It then either collects
 * children until an end-of-contents marker (indefinite length) or reads exactly the stated bytes
 * and parses any constructed content with a nested stream over them. buildConstructed and
 * buildPrimitive map the class bits and tag number to a concrete type, falling back to tagged or
 * octet-string forms. The END_OF_CONTENTS sentinel is compared by identity throughout, so it must
 * never be handed to callers.
 */
package com.soltato.jcaos.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads BER/DER encoded objects one by one. Definite and indefinite lengths are read; a
 * context or application tag becomes a DERTaggedObject, explicit when its constructed content
 * is exactly one object, implicit (content kept as octets or as a SEQUENCE) otherwise.
 */
public class ASN1InputStream extends FilterInputStream {
	/**
	 * A separate instance from DERNull.INSTANCE, so a real NULL read from the input (tag 0x05) is
	 * never taken for the 0x00 0x00 marker.
	 */
	private static final DERObject END_OF_CONTENTS = new DERNull();

	public ASN1InputStream(InputStream is) {
		super(is);
	}

	public ASN1InputStream(byte[] input) {
		super(new ByteArrayInputStream(input));
	}

	/**
	 * The next object, or null at the end of the stream; a malformed or truncated encoding
	 * throws IllegalArgumentException.
	 */
	public DERObject readObject() {
		DERObject o;
		try {
			// Any IOException from a nested read, including an early end mid-object, is rethrown
			// unchecked with the cause kept.
			o = readNext();
		} catch (IOException e) {
			throw new IllegalArgumentException("corrupted stream: " + e.getMessage(), e);
		}
		// An end-of-contents marker at top level has no enclosing indefinite-length object to
		// close.
		if (o == END_OF_CONTENTS)
			throw new IllegalArgumentException("unexpected end-of-contents marker");
		return o;
	}

	private DERObject readNext() throws IOException {
		int tag = read();
		if (tag < 0)
			return null;
		// The low five bits hold the tag number; 0x1f means the number follows in base-128 bytes,
		// each with 0x80 set except the last, e.g. 0x1f 0x81 0x01 gives (1 << 7) | 1 = 129.
		int tagNo = tag & 0x1f;
		if (tagNo == 0x1f) {
			tagNo = 0;
			int b;
			do {
				b = read();
				if (b < 0)
					throw new EOFException("EOF found inside tag value.");
				tagNo = (tagNo << 7) | (b & 0x7f);
			} while ((b & 0x80) != 0);
		}
		int length = readLength();
		// Bit 0x20 marks constructed content, whose bytes are themselves encoded objects.
		boolean constructed = (tag & 0x20) != 0;
		// Tag byte 0 with length 0 is the two-zero-byte end-of-contents marker.
		if (tag == 0 && length == 0)
			return END_OF_CONTENTS;
		// readLength gives -1 for the indefinite form. Only constructed encodings may use it, and
		// children are read recursively until the marker, with null meaning the stream ran out
		// first.
		if (length < 0) {
			if (!constructed)
				throw new IOException("indefinite length primitive encoding encountered");
			ASN1EncodableVector v = new ASN1EncodableVector();
			DERObject o;
			while ((o = readNext()) != END_OF_CONTENTS) {
				if (o == null)
					throw new EOFException("EOF found before end-of-contents");
				v.add(o);
			}
			return buildConstructed(tag, tagNo, v);
		}
		byte[] contents = new byte[length];
		int off = 0;
		// read may return fewer bytes than asked, so it loops until the whole content is in hand.
		while (off < length) {
			int n = read(contents, off, length - off);
			if (n < 0)
				throw new EOFException("EOF encountered in middle of object");
			off += n;
		}
		if (constructed) {
			// The nested stream sees only these content bytes, so its end marks the end of the
			// children; stray end-of-contents markers inside are dropped.
			ASN1InputStream in = new ASN1InputStream(contents);
			ASN1EncodableVector v = new ASN1EncodableVector();
			DERObject o;
			while ((o = in.readNext()) != null) {
				if (o != END_OF_CONTENTS)
					v.add(o);
			}
			return buildConstructed(tag, tagNo, v);
		}
		return buildPrimitive(tag, tagNo, contents);
	}

	private int readLength() throws IOException {
		int length = read();
		if (length < 0)
			throw new EOFException("EOF found when length expected");
		// 0x80 alone is the indefinite-length form.
		if (length == 0x80)
			return -1;
		// In the long form the low seven bits count the big-endian length bytes that follow,
		// capped at four, e.g. 0x82 0x01 0x00 gives 256; below 128 the byte is the length itself.
		if (length > 127) {
			int size = length & 0x7f;
			if (size > 4)
				throw new IOException("DER length more than 4 bytes: " + size);
			length = 0;
			for (int i = 0; i < size; i++) {
				int next = read();
				if (next < 0)
					throw new EOFException("EOF found reading length");
				length = (length << 8) + next;
			}
			// Four bytes with the top bit set overflow the int into a negative number.
			if (length < 0)
				throw new IOException("corrupted stream - negative length found");
		}
		return length;
	}

	private static DERObject buildConstructed(int tag, int tagNo, ASN1EncodableVector v) throws IOException {
		// Any non-universal class bits (0xc0) make a tagged object. A single child is read as
		// explicit content; zero or several children become implicit content wrapped in a
		// DERSequence.
		if ((tag & 0xc0) != 0) {
			if (v.size() == 1)
				return new DERTaggedObject(true, tagNo, v.get(0));
			return new DERTaggedObject(false, tagNo, new DERSequence(v));
		}
		switch (tagNo) {
		case 0x10:
			return new DERSequence(v);
		case 0x11:
			return new DERSet(v, false);
		// A constructed OCTET STRING arrives in segments, and their octets are concatenated in
		// order into one DEROctetString.
		case 0x04:
			ByteArrayOutputStream bOut = new ByteArrayOutputStream();
			for (int i = 0; i < v.size(); i++) {
				byte[] b = ASN1OctetString.getInstance(v.get(i)).getOctets();
				bOut.write(b, 0, b.length);
			}
			return new DEROctetString(bOut.toByteArray());
		default:
			throw new IOException("unknown constructed tag " + tagNo + " encountered");
		}
	}

	private static DERObject buildPrimitive(int tag, int tagNo, byte[] bytes) throws IOException {
		// The raw content is kept as an implicit DEROctetString; the typed getInstance(tagged,
		// false) methods rebuild the value from these octets.
		if ((tag & 0xc0) != 0)
			return new DERTaggedObject(false, tagNo, new DEROctetString(bytes));
		switch (tagNo) {
		case 0x01:
			return new DERBoolean(bytes);
		case 0x02:
			return new DERInteger(bytes);
		case 0x03:
			// BIT STRING content starts with the unused-bit count, which fromContents splits off.
			return DERBitString.fromContents(bytes);
		case 0x04:
			return new DEROctetString(bytes);
		case 0x05:
			return DERNull.INSTANCE;
		case 0x06:
			return new DERObjectIdentifier(bytes);
		case 0x0a:
			return new DEREnumerated(bytes);
		case 0x0c:
			return new DERUTF8String(bytes);
		case 0x13:
			return new DERPrintableString(bytes);
		case 0x14:
			return new DERT61String(bytes);
		case 0x16:
			return new DERIA5String(bytes);
		case 0x17:
			return new DERUTCTime(bytes);
		case 0x18:
			return new DERGeneralizedTime(bytes);
		case 0x1a:
			return new DERVisibleString(bytes);
		case 0x1c:
			return new DERUniversalString(bytes);
		case 0x1e:
			return new DERBMPString(bytes);
		// Unknown universal tags keep their raw content as an octet string rather than failing.
		default:
			return new DEROctetString(bytes);
		}
	}
}
