/*
 * Collects PKCS#12 object identifiers as constants, each made by appending a final arc to a shared
 * string prefix. The prefixes are kept as strings for reuse.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

/**
 * PKCS#12 identifiers: the password-based encryption schemes, the bag types and the
 * certificate type of a CertBag.
 */
public interface PKCS12ObjectIdentifiers {
	public static final String pkcs_12 = "1.2.840.113549.1.12";
	/**
	 * Password-based encryption schemes sit under the PKCS#12 arc plus ".1". The constants here
	 * use final arcs 1, 2, 3, 5 and 6.
	 */
	public static final String pkcs_12PbeIds = pkcs_12 + ".1";
	public static final DERObjectIdentifier pbeWithSHAAnd128BitRC4 = new DERObjectIdentifier(pkcs_12PbeIds + ".1");
	public static final DERObjectIdentifier pbeWithSHAAnd40BitRC4 = new DERObjectIdentifier(pkcs_12PbeIds + ".2");
	public static final DERObjectIdentifier pbeWithSHAAnd3_KeyTripleDES_CBC = new DERObjectIdentifier(pkcs_12PbeIds + ".3");
	public static final DERObjectIdentifier pbeWithSHAAnd128BitRC2_CBC = new DERObjectIdentifier(pkcs_12PbeIds + ".5");
	public static final DERObjectIdentifier pbeWithSHAAnd40BitRC2_CBC = new DERObjectIdentifier(pkcs_12PbeIds + ".6");

	/**
	 * Bag types use the ".10.1" prefix. Constants are given here only for the key, shrouded key
	 * and certificate bags.
	 */
	public static final String bagtypes = pkcs_12 + ".10.1";
	public static final DERObjectIdentifier keyBag = new DERObjectIdentifier(bagtypes + ".1");
	public static final DERObjectIdentifier PKCS8ShroudedKeyBag = new DERObjectIdentifier(bagtypes + ".2");
	public static final DERObjectIdentifier certBag = new DERObjectIdentifier(bagtypes + ".3");

	/** certTypes of PKCS#9: an X.509 certificate in a CertBag. */
	public static final DERObjectIdentifier x509Certificate = new DERObjectIdentifier("1.2.840.113549.1.9.22.1");
}
