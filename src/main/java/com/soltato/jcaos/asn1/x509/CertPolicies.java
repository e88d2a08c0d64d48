/*
 * Wraps a certificate policies sequence without parsing it: the sequence is stored as given and
 * returned unchanged when encoded.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;

/**
 * CertificatePolicies ::= SEQUENCE SIZE (1..MAX) OF PolicyInformation
 */
public class CertPolicies extends ASN1Encodable {
	ASN1Sequence policies;

	public CertPolicies(ASN1Sequence policies) {
		this.policies = policies;
	}

	public DERObject toASN1Object() {
		return policies;
	}
}
