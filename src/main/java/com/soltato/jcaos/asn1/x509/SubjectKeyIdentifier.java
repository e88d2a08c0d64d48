/*
 * Holds a subject key identifier as a DER OCTET STRING. getInstance passes one through, or copies
 * the octets of any other ASN1OctetString into a new one.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.resources.Resource;

/**
 * SubjectKeyIdentifier ::= OCTET STRING
 */
public class SubjectKeyIdentifier extends DEROctetString {
	public SubjectKeyIdentifier(byte[] keyId) {
		super(keyId);
	}

	public static SubjectKeyIdentifier getInstance(Object obj) {
		if (obj instanceof SubjectKeyIdentifier)
			return (SubjectKeyIdentifier) obj;
		// Any ASN1OctetString that is not already this type is rebuilt from its octets.
		if (obj instanceof ASN1OctetString)
			return new SubjectKeyIdentifier(((ASN1OctetString) obj).getOctets());
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
}
