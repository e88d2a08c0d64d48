/*
 * Defines three PKCS#9 attribute identifiers, each made by appending one final arc to the PKCS#9
 * arc string.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

/**
 * PKCS#9 attribute identifiers.
 */
public interface PKCS9ObjectIdentifiers {
	public static final String pkcs_9 = "1.2.840.113549.1.9";
	public static final DERObjectIdentifier pkcs_9_at_challengePassword = new DERObjectIdentifier(pkcs_9 + ".7");
	public static final DERObjectIdentifier pkcs_9_at_friendlyName = new DERObjectIdentifier(pkcs_9 + ".20");
	public static final DERObjectIdentifier pkcs_9_at_localKeyId = new DERObjectIdentifier(pkcs_9 + ".21");
}
