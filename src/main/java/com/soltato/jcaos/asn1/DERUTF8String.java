package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * UTF8String.
 */
public class DERUTF8String extends DERObject implements IconResources {
	private static final Charset CHARSET = Charset.forName("UTF-8");

	String string;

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
	}

	public DERUTF8String(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x0c, string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
