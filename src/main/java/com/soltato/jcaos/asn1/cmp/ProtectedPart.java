/*
 * Holds a CMP message header and body and encodes them, header first, as a two-element DER
 * SEQUENCE. It is built only from its parts, with no parsing back from ASN.1.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;

/**
 * ProtectedPart ::= SEQUENCE { header PKIHeader, body PKIBody }, what a CMP message's
 * protection covers.
 */
public class ProtectedPart extends ASN1Encodable {
	PKIHeader header;
	PKIBody body;

	public ProtectedPart(PKIHeader header, PKIBody body) {
		this.header = header;
		this.body = body;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(header);
		v.add(body);
		return new DERSequence(v);
	}
}
