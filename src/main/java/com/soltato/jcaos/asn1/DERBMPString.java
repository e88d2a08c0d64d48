package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * BMPString, two bytes a character.
 */
public class DERBMPString extends DERObject implements DERString {
	private static final Charset CHARSET = Charset.forName("UTF-16BE");

	String string;

	public static DERBMPString getInstance(Object obj) {
		if (obj == null || obj instanceof DERBMPString)
			return (DERBMPString) obj;
		if (obj instanceof ASN1TaggedObject)
			return getInstance(((ASN1TaggedObject) obj).getObject());
		throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
	}

	public static DERBMPString getInstance(ASN1TaggedObject obj, boolean explicit) {
		DERObject o = obj.getObject();
		if (explicit || o instanceof DERBMPString)
			return getInstance(o);
		return new DERBMPString(ASN1OctetString.getInstance(o).getOctets());
	}

	DERBMPString(byte[] bytes) {
		this.string = new String(bytes, CHARSET);
	}

	public DERBMPString(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x1e, string.getBytes(CHARSET));
	}

	public String toString() {
		return string;
	}
}
