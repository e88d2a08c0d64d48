/*
 * Encodes an octet string in DER under identifier 0x04, writing the bytes the base class holds in
 * string as the contents.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;

public class DEROctetString extends ASN1OctetString {
	public DEROctetString(byte[] string) {
		super(string);
	}

	public DEROctetString(DEREncodable obj) {
		super(obj);
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x04, string);
	}
}
