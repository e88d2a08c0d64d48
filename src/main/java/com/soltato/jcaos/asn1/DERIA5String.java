package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * IA5String.
 */
public class DERIA5String extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("US-ASCII");

	String string;

	public static DERIA5String getInstance(Object obj) {
		if (obj == null || obj instanceof DERIA5String)
			return (DERIA5String) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERIA5String getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERIA5String)
			return getInstance(o);
		return new DERIA5String(ASN1OctetString.getInstance(o).getOctets());
	}

	DERIA5String(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
	}

	public DERIA5String(String string) {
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
