/*
 * Builds CMP and CRMF object identifiers by appending arc numbers to the PKIX root string. The
 * intermediate prefixes are kept as strings so they can be reused.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

/**
 * CMP (RFC 4210) and CRMF (RFC 4211) identifiers.
 */
public interface CMPObjectIdentifiers {
	public static final String id_pkix = "1.3.6.1.5.5.7";
	/**
	 * id_it is the PKIX arc with ".4" appended, and each identifier below it adds one more arc.
	 */
	public static final String id_it = id_pkix + ".4";
	public static final DERObjectIdentifier id_it_caProtEncCert = new DERObjectIdentifier(id_it + ".1");
	/** The CA key update information of a general response. */
	public static final DERObjectIdentifier id_ca_km_cert = new DERObjectIdentifier(id_it + ".5");
	/**
	 * Registration controls sit under id_pkix plus ".5.1", and each control adds its own final
	 * arc.
	 */
	public static final String id_regCtrl = id_pkix + ".5.1";
	public static final DERObjectIdentifier id_regCtrl_pkiArchiveOptions = new DERObjectIdentifier(id_regCtrl + ".4");
	public static final DERObjectIdentifier id_regCtrl_oldCertID = new DERObjectIdentifier(id_regCtrl + ".5");
	public static final DERObjectIdentifier id_regCtrl_protocolEncrKey = new DERObjectIdentifier(id_regCtrl + ".6");
}
