package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * A text field in IA5String form; getInstance takes any string type.
 */
public class DERTextString extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("US-ASCII");

	String string;

	public static DERTextString getInstance(Object obj) {
		if (obj == null || obj instanceof DERTextString)
			return (DERTextString) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		if (obj instanceof DERString)
			return new DERTextString(((DERString) obj).getString());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERTextString getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERString)
			return getInstance(o);
		return new DERTextString(ASN1OctetString.getInstance(o).getOctets());
	}

	DERTextString(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
	}

	public DERTextString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x16, string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
