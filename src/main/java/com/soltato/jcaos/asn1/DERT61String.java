package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * T61String (TeletexString), read as 8-bit characters.
 */
public class DERT61String extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("ISO-8859-1");

	String string;

	public static DERT61String getInstance(Object obj) {
		if (obj == null || obj instanceof DERT61String)
			return (DERT61String) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERT61String getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERT61String)
			return getInstance(o);
		return new DERT61String(ASN1OctetString.getInstance(o).getOctets());
	}

	DERT61String(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
	}

	public DERT61String(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x14, string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
