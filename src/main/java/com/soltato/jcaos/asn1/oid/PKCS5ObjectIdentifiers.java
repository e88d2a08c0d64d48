/*
 * Holds PKCS#5 identifiers, each formed from one string prefix plus a final arc: two single-scheme
 * PBE identifiers, the PBKDF2 key derivation function and the PBES2 scheme.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

/**
 * PKCS#5 password-based encryption identifiers.
 */
public interface PKCS5ObjectIdentifiers {
	public static final String pkcs_5 = "1.2.840.113549.1.5";
	public static final DERObjectIdentifier pbeWithMD5AndDES_CBC = new DERObjectIdentifier(pkcs_5 + ".3");
	public static final DERObjectIdentifier pbeWithSHA1AndDES_CBC = new DERObjectIdentifier(pkcs_5 + ".10");
	public static final DERObjectIdentifier id_PBKDF2 = new DERObjectIdentifier(pkcs_5 + ".12");
	public static final DERObjectIdentifier id_PBES2 = new DERObjectIdentifier(pkcs_5 + ".13");
}
