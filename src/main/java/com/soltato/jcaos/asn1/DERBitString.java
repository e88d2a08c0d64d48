package com.soltato.jcaos.asn1;

import java.io.IOException;

/**
 * BIT STRING: the bytes and the count of unused bits in the last one.
 */
public class DERBitString extends DERObject implements DERString {
	private static final char[] table = "0123456789ABCDEF".toCharArray();

	protected byte[] data;
	protected int padBits;

	/**
	 * The bytes of a named-bit value, without trailing zero bytes.
	 */
	protected static byte[] getBytes(int bitString) {
		int bytes = 4;
		for (int i = 3; i >= 1; i--) {
			if ((bitString & (0xFF << (i * 8))) != 0)
				break;
			bytes--;
		}
		byte[] result = new byte[bytes];
		for (int i = 0; i < bytes; i++)
			result[i] = (byte) ((bitString >> (i * 8)) & 0xFF);
		return result;
	}

	/**
	 * The unused bits after the highest set bit of a named-bit value.
	 */
	protected static int getPadBits(int bitString) {
		int val = 0;
		for (int i = 3; i >= 0; i--) {
			if (i != 0) {
				if ((bitString >> (i * 8)) != 0) {
					val = (bitString >> (i * 8)) & 0xFF;
					break;
				}
			} else if (bitString != 0) {
				val = bitString & 0xFF;
				break;
			}
		}
		if (val == 0)
			return 7;
		int bits = 1;
		while (((val <<= 1) & 0xFF) != 0)
			bits++;
		return 8 - bits;
	}

	public static DERBitString getInstance(Object obj) {
		if (obj == null || obj instanceof DERBitString)
			return (DERBitString) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	/**
	 * Same as getInstance(Object); a tagged object is read through its content.
	 */
	public static DERBitString fromObject(Object obj) {
		return getInstance(obj);
	}

	public static DERBitString getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERBitString)
			return getInstance(o);
		return fromContents(ASN1OctetString.getInstance(o).getOctets());
	}

	static DERBitString fromContents(byte[] bytes) {
		if (bytes.length < 1)
			throw new IllegalArgumentException("truncated BIT STRING detected");
		byte[] data = new byte[bytes.length - 1];
		System.arraycopy(bytes, 1, data, 0, data.length);
		return new DERBitString(data, bytes[0]);
	}

	public DERBitString(byte[] data, int padBits) {
		this.data = data;
		this.padBits = padBits;
	}

	public DERBitString(byte[] data) {
		this(data, 0);
	}

	/**
	 * The DER encoding of obj, as whole bytes.
	 */
	public DERBitString(DEREncodable obj) {
		try {
			this.data = obj.getDERObject().getEncoded();
		} catch (IOException e) {
			throw new IllegalArgumentException("Error processing object : " + e.toString());
		}
		this.padBits = 0;
	}

	public byte[] getBytes() {
		return data;
	}

	public int getPadBits() {
		return padBits;
	}

	/**
	 * The first four bytes as a named-bit value, the first byte lowest.
	 */
	public int intValue() {
		int value = 0;
		for (int i = 0; i != data.length && i != 4; i++)
			value |= (data[i] & 0xff) << (8 * i);
		return value;
	}

	void encode(DEROutputStream out) throws IOException {
		byte[] bytes = new byte[data.length + 1];
		bytes[0] = (byte) padBits;
		System.arraycopy(data, 0, bytes, 1, data.length);
		out.writeEncoded(0x03, bytes);
	}

	public String getString() {
		byte[] enc = getDEREncoded();
		StringBuilder sb = new StringBuilder("#");
		for (byte b : enc)
			sb.append(table[(b >>> 4) & 0xf]).append(table[b & 0xf]);
		return sb.toString();
	}

	public String toString() {
		return getString();
	}
}
