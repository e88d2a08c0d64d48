package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DEREnumerated;

/**
 * CRLReason ::= ENUMERATED, the reason a certificate was revoked.
 */
public class CRLReason extends DEREnumerated {
	public CRLReason(int reason) {
		super(reason);
	}
}
