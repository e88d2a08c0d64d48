/*
 * Builds a chain of String arcs from id_KISA through id_npki to id_attribute. The three entries
 * sit one arc below id_kisa_identifyData.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

public interface VIDObjectIdentifiers {
	public static final String id_KISA = "1.2.410.200004";
	public static final String id_npki = id_KISA + ".10";
	public static final String id_attribute = id_npki + ".1";
	// VID를 위한 ATTRIBUTES
	public static final DERObjectIdentifier id_kisa_identifyData = new DERObjectIdentifier(id_attribute + ".1");
	/**
	 * The base here is the DERObjectIdentifier id_kisa_identifyData, not a String, so the
	 * concatenation goes through its toString(). The result is "1.2.410.200004.10.1.1.1" only if
	 * that method returns the dotted id. The field must also stay below id_kisa_identifyData, or
	 * it reads null and yields "null.1".
	 */
	public static final DERObjectIdentifier id_VID = new DERObjectIdentifier(id_kisa_identifyData + ".1");
	public static final DERObjectIdentifier id_EncryptedVID = new DERObjectIdentifier(id_kisa_identifyData + ".2");
	public static final DERObjectIdentifier id_randomNum = new DERObjectIdentifier(id_kisa_identifyData + ".3");
}
