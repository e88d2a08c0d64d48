/*
 * Encodes NULL as tag 0x05 with empty content, the bytes 05 00.
 */
package com.soltato.jcaos.asn1;

import java.io.IOException;

public class DERNull extends ASN1Null {
	/**
	 * The shared instance that ASN1InputStream returns for every decoded NULL.
	 */
	public static final DERNull INSTANCE = new DERNull();

	public DERNull() {
	}

	void encode(DEROutputStream out) throws IOException {
		out.writeEncoded(0x05, new byte[0]);
	}
}
