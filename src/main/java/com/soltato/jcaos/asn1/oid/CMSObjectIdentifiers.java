/*
 * Holds the identifiers of the id_pkcs7 and id_pkcs9 arcs as shared constants. Each is a
 * DERObjectIdentifier formed by appending one arc to the matching base String, and both bases
 * derive from id_pkcs.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

public interface CMSObjectIdentifiers {
	/**
	 * Same names and values as in AlgorithmObjectIdentifiers. rsadsi is not read anywhere in this
	 * interface.
	 */
	public static final String rsadsi = "1.2.840.113549";
	public static final String id_pkcs = "1.2.840.113549.1";
	public static final String id_pkcs9 = id_pkcs + ".9";
	public static final String id_pkcs7 = id_pkcs + ".7";
	/**
	 * id_pkcs7 is "1.2.840.113549.1.7", so id_data is "1.2.840.113549.1.7.1". The remaining
	 * content entries take .2 through .6 in order.
	 */
	public static final DERObjectIdentifier id_data = new DERObjectIdentifier(id_pkcs7 + ".1");
	public static final DERObjectIdentifier id_signedData = new DERObjectIdentifier(id_pkcs7 + ".2");
	public static final DERObjectIdentifier id_envelopedData = new DERObjectIdentifier(id_pkcs7 + ".3");
	public static final DERObjectIdentifier id_signedAndEnvelopedData = new DERObjectIdentifier(id_pkcs7 + ".4");
	public static final DERObjectIdentifier id_digestedData = new DERObjectIdentifier(id_pkcs7 + ".5");
	public static final DERObjectIdentifier id_encryptedData = new DERObjectIdentifier(id_pkcs7 + ".6");
	
	/**
	 * id_pkcs9 is "1.2.840.113549.1.9", and the four attribute entries take .3 through .6. For
	 * example, id_contentType is "1.2.840.113549.1.9.3".
	 */
	public static final DERObjectIdentifier id_contentType = new DERObjectIdentifier(id_pkcs9 + ".3");
	public static final DERObjectIdentifier id_messageDigest = new DERObjectIdentifier(id_pkcs9 + ".4");
	public static final DERObjectIdentifier id_signingTime = new DERObjectIdentifier(id_pkcs9 + ".5");
	public static final DERObjectIdentifier id_countersignature = new DERObjectIdentifier(id_pkcs9 + ".6");
}
