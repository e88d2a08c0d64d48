package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * VisibleString.
 */
public class DERVisibleString extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("US-ASCII");

	String string;

	public static DERVisibleString getInstance(Object obj) {
		if (obj == null || obj instanceof DERVisibleString)
			return (DERVisibleString) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERVisibleString getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERVisibleString)
			return getInstance(o);
		return new DERVisibleString(ASN1OctetString.getInstance(o).getOctets());
	}

	DERVisibleString(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
	}

	public DERVisibleString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x1a, string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
