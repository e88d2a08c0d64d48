package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * UniversalString, four bytes a character.
 */
public class DERUniversalString extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("UTF-32BE");

	String string;

	public static DERUniversalString getInstance(Object obj) {
		if (obj == null || obj instanceof DERUniversalString)
			return (DERUniversalString) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERUniversalString getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERUniversalString)
			return getInstance(o);
		return new DERUniversalString(ASN1OctetString.getInstance(o).getOctets());
	}

	DERUniversalString(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
	}

	public DERUniversalString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x1c, string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
