package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * PrintableString.
 */
public class DERPrintableString extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("US-ASCII");

	String string;

	public static DERPrintableString getInstance(Object obj) {
		if (obj == null || obj instanceof DERPrintableString)
			return (DERPrintableString) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERPrintableString getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERPrintableString)
			return getInstance(o);
		return new DERPrintableString(ASN1OctetString.getInstance(o).getOctets());
	}

	DERPrintableString(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
	}

	public DERPrintableString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x13, string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
