package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * UTF8String.
 */
public class DERUTF8String extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("UTF-8");

	String string;
	byte[] raw;

	public static DERUTF8String getInstance(Object obj) {
		if (obj == null || obj instanceof DERUTF8String)
			return (DERUTF8String) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERUTF8String getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERUTF8String)
			return getInstance(o);
		return new DERUTF8String(ASN1OctetString.getInstance(o).getOctets());
	}

	DERUTF8String(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
		this.raw = bytes;
	}

	public DERUTF8String(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	/**
	 * The contents octets as read (a peer may put text of another charset in them), or the
	 * UTF-8 encoding of a string made here.
	 */
	public byte[] getBytes() {
		return raw != null ? raw.clone() : string.getBytes(CHARSET);
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x0c, raw != null ? raw : string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
