package com.soltato.jcaos.asn1;

import java.io.IOException;
import java.util.Arrays;

/**
 * An ASN.1 object in its encodable form; two objects are equal when their DER encodings are.
 */
public abstract class DERObject extends ASN1Encodable {
	public DERObject toASN1Object() {
		return this;
	}

	abstract void encode(DEROutputStream out) throws IOException;

	public int hashCode() {
		return Arrays.hashCode(getDEREncoded());
	}

	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof DEREncodable))
			return false;
		return Arrays.equals(getDEREncoded(), ((DEREncodable) o).getDERObject().getDEREncoded());
	}
}
