/*
 * Collects identifier constants for certificate and CRL extensions, policy qualifiers, access
 * descriptions, hold instructions, extended key usages, name attributes and OCSP. Most are built
 * from a base String (id_pkix and its sub-arcs, id_ce, holdInstruction), while the name attributes
 * are full literals. Three kinds of entries depend on textual order because they read
 * DERObjectIdentifier fields during interface initialization. These are anyPolicy,
 * anyExtendedKeyUsage and the OCSP group, through id_pkix_ocsp.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

public interface X509ObjectIdentifiers {
	/**
	 * id_pkix is "1.3.6.1.5.5.7", and id_pe, id_qt, id_kp and id_ad append .1, .2, .3 and .48 to
	 * it. For example, id_ad is "1.3.6.1.5.5.7.48".
	 */
	public static final String id_pkix = "1.3.6.1.5.5.7";
	public static final String id_pe = id_pkix + ".1";		// private certificate extensions
	public static final String id_qt = id_pkix + ".2";		// policy-qualifier types
	public static final String id_kp = id_pkix + ".3";		// 확장된 키 용도
	public static final String id_ad = id_pkix + ".48";
	
	//Policy qualifier IDs for internet policy qualifiers
	public static final DERObjectIdentifier id_qt_cps = new DERObjectIdentifier(id_qt + ".1");
	/**
	 * id_qt is "1.3.6.1.5.5.7.2", so the two qualifier entries are "1.3.6.1.5.5.7.2.1" and
	 * "1.3.6.1.5.5.7.2.2".
	 */
	public static final DERObjectIdentifier id_qt_unotice = new DERObjectIdentifier(id_qt + ".2");
	
	// 기관접근 허용을 위한 정보를 담고 있는 확장의 식별자
	public static final DERObjectIdentifier id_ad_ocsp =new DERObjectIdentifier(id_ad + ".1");
	/**
	 * These continue under id_ad with .2, .3 and .5, and no entry here uses .4. id_ad_ocsp above,
	 * at .1, is also the base of the OCSP group at the end of this interface.
	 */
	public static final DERObjectIdentifier id_ad_caIssuers =new DERObjectIdentifier(id_ad + ".2");
	public static final DERObjectIdentifier id_ad_timeStamping =new DERObjectIdentifier(id_ad + ".3");
	public static final DERObjectIdentifier id_ad_caRepository =new DERObjectIdentifier(id_ad + ".5");
	// Extension 지원
	public static final String id_ce = "2.5.29";
	public static final DERObjectIdentifier id_ce_authorityKeyIdentifier = new DERObjectIdentifier(id_ce + ".35");
	public static final DERObjectIdentifier id_ce_subjectKeyIdentifier = new DERObjectIdentifier(id_ce + ".14");
	public static final DERObjectIdentifier id_ce_keyUsage = new DERObjectIdentifier(id_ce + ".15");
	public static final DERObjectIdentifier id_ce_privateKeyUsagePeriod = new DERObjectIdentifier(id_ce + ".16");
	public static final DERObjectIdentifier id_ce_certificatePolicies = new DERObjectIdentifier(id_ce + ".32");
	/**
	 * Built from the DERObjectIdentifier id_ce_certificatePolicies, so the text comes from its
	 * toString(). The field must stay below that one: if moved above, the base is still null, and
	 * Java string concatenation silently gives "null.0" instead of throwing.
	 */
	public static final DERObjectIdentifier anyPolicy = new DERObjectIdentifier(id_ce_certificatePolicies + ".0");
	public static final DERObjectIdentifier id_ce_policyMappings = new DERObjectIdentifier(id_ce + ".33");
	public static final DERObjectIdentifier id_ce_subjectAltName = new DERObjectIdentifier(id_ce + ".17");
	public static final DERObjectIdentifier id_ce_issuerAltName = new DERObjectIdentifier(id_ce + ".18");
	public static final DERObjectIdentifier id_ce_subjectDirectoryAttributes = new DERObjectIdentifier(id_ce + ".9");
	public static final DERObjectIdentifier id_ce_basicConstraints = new DERObjectIdentifier(id_ce + ".19");
	public static final DERObjectIdentifier id_ce_nameConstraints = new DERObjectIdentifier(id_ce + ".30");
	public static final DERObjectIdentifier id_ce_policyConstraints = new DERObjectIdentifier(id_ce + ".36");
	public static final DERObjectIdentifier id_ce_cRLDistributionPoints = new DERObjectIdentifier(id_ce + ".31");
	public static final DERObjectIdentifier id_ce_extKeyUsage = new DERObjectIdentifier(id_ce + ".37");
	/**
	 * Same pattern as anyPolicy. It targets "2.5.29.37.0" and relies on id_ce_extKeyUsage being
	 * initialized first and on its toString() returning the dotted id.
	 */
	public static final DERObjectIdentifier anyExtendedKeyUsage = new DERObjectIdentifier(id_ce_extKeyUsage + ".0");
	public static final DERObjectIdentifier id_ce_inhibitAnyPolicy = new DERObjectIdentifier(id_ce + ".54");
	public static final DERObjectIdentifier id_ce_freshestCRL = new DERObjectIdentifier(id_ce + ".46");
	// CRL extensions
	public static final DERObjectIdentifier id_ce_cRLNumber = new DERObjectIdentifier(id_ce + ".20");
	public static final DERObjectIdentifier id_ce_issuingDistributionPoint = new DERObjectIdentifier(id_ce + ".28");
	public static final DERObjectIdentifier id_ce_deltaCRLIndicator = new DERObjectIdentifier(id_ce + ".27");
	// entry extensions
	public static final DERObjectIdentifier id_ce_cRLReasons = new DERObjectIdentifier(id_ce + ".21");
	public static final DERObjectIdentifier id_ce_certificateIssuer = new DERObjectIdentifier(id_ce + ".29");
	public static final DERObjectIdentifier id_ce_holdInstructionCode = new DERObjectIdentifier(id_ce + ".23");
	public static final DERObjectIdentifier id_ce_invalidityDate = new DERObjectIdentifier(id_ce + ".24");
	// private certificate extensions
	public static final DERObjectIdentifier id_pe_authorityInfoAccess = new DERObjectIdentifier(id_pe + ".1");
	public static final DERObjectIdentifier id_pe_subjectInfoAccess = new DERObjectIdentifier(id_pe + ".11");
	// VID 인증서를 위한 extensions
	public static final DERObjectIdentifier id_kisa_HSM = new DERObjectIdentifier("1.2.410.200004.10.1.2");
	// hold instruction codes
	public static final String holdInstruction = "2.2.840.10040.2";
	/**
	 * holdInstruction is a plain String, so these resolve without any object-to-string step. For
	 * example, id_holdinstruction_none is "2.2.840.10040.2.1".
	 */
	public static final DERObjectIdentifier id_holdinstruction_none = new DERObjectIdentifier(holdInstruction + ".1");
	public static final DERObjectIdentifier id_holdinstruction_callissuer = new DERObjectIdentifier(holdInstruction + ".2");
	public static final DERObjectIdentifier id_holdinstruction_reject = new DERObjectIdentifier(holdInstruction + ".3");
	// 확장키 식별자
	public static final DERObjectIdentifier id_kp_serverAuth = new DERObjectIdentifier(id_kp + ".1");
	public static final DERObjectIdentifier id_kp_clientAuth = new DERObjectIdentifier(id_kp + ".2");
	public static final DERObjectIdentifier id_kp_codeSigning = new DERObjectIdentifier(id_kp + ".3");
	public static final DERObjectIdentifier id_kp_emailProtection = new DERObjectIdentifier(id_kp + ".4");
	public static final DERObjectIdentifier id_kp_timeStamping = new DERObjectIdentifier(id_kp + ".8");
	public static final DERObjectIdentifier id_kp_OCSPSigning = new DERObjectIdentifier(id_kp + ".9");
	//certificate RDN
	public static final DERObjectIdentifier pseudonym = new DERObjectIdentifier("2.5.4.65");
	public static final DERObjectIdentifier jurisdictionOfIncorporationLocalityName =  new DERObjectIdentifier("1.3.6.1.4.1.311.60.2.1.1");
	public static final DERObjectIdentifier jurisdictionOfIncorporationStateOrProvinceName = new DERObjectIdentifier("1.3.6.1.4.1.311.60.2.1.2");
	public static final DERObjectIdentifier jurisdictionOfIncorporationCountryName = new DERObjectIdentifier("1.3.6.1.4.1.311.60.2.1.3");

	public static final DERObjectIdentifier commonName = new DERObjectIdentifier("2.5.4.3");
	public static final DERObjectIdentifier surName = new DERObjectIdentifier("2.5.4.4");
	public static final DERObjectIdentifier serialNumber = new DERObjectIdentifier("2.5.4.5");
	public static final DERObjectIdentifier countryName = new DERObjectIdentifier("2.5.4.6");
	public static final DERObjectIdentifier localityName = new DERObjectIdentifier("2.5.4.7");
	public static final DERObjectIdentifier stateOrProvinceName = new DERObjectIdentifier("2.5.4.8");
	public static final DERObjectIdentifier streetAddress = new DERObjectIdentifier("2.5.4.9");
	public static final DERObjectIdentifier organizationName = new DERObjectIdentifier("2.5.4.10");
	public static final DERObjectIdentifier organizationlUnitName = new DERObjectIdentifier("2.5.4.11");
	public static final DERObjectIdentifier title = new DERObjectIdentifier("2.5.4.12");
	public static final DERObjectIdentifier businessCategory = new DERObjectIdentifier("2.5.4.15");
	public static final DERObjectIdentifier postalCode = new DERObjectIdentifier("2.5.4.17");
	public static final DERObjectIdentifier givenName = new DERObjectIdentifier("2.5.4.42");
	public static final DERObjectIdentifier initials = new DERObjectIdentifier("2.5.4.43");
	public static final DERObjectIdentifier generationQualifier = new DERObjectIdentifier("2.5.4.44");
	public static final DERObjectIdentifier uniqueIdentifier = new DERObjectIdentifier("2.5.4.45");
	public static final DERObjectIdentifier dnQualifier = new DERObjectIdentifier("2.5.4.46");
	/**
	 * domainComponent and rfc822MailBox share the prefix "0.9.2342.19200300.100.1", with suffixes
	 * .25 and .3.
	 */
	public static final DERObjectIdentifier domainComponent = new DERObjectIdentifier("0.9.2342.19200300.100.1.25");
	/**
	 * Has the same text as id_pkcs + ".9.1" from the other interfaces, but is written here as a
	 * literal and does not follow edits to those.
	 */
	public static final DERObjectIdentifier emailAddress = new DERObjectIdentifier("1.2.840.113549.1.9.1");
	public static final DERObjectIdentifier rfc822MailBox = new DERObjectIdentifier("0.9.2342.19200300.100.1.3");
	/**
	 * OCSP 지원을 위한 OID
	 */
	public static final String id_pkix_ocsp = id_ad_ocsp.getId();
	/**
	 * id_pkix_ocsp above calls id_ad_ocsp.getId() instead of using a constant. It is therefore set
	 * only during interface initialization and must stay below id_ad_ocsp; moved above it, the
	 * call meets null and throws NullPointerException. These entries add .1 to .7 to it; if
	 * getId() returns the dotted id, id_pkix_ocsp_nonce is "1.3.6.1.5.5.7.48.1.2".
	 */
	public static final DERObjectIdentifier id_pkix_ocsp_basic = new DERObjectIdentifier(id_pkix_ocsp + ".1");
	public static final DERObjectIdentifier id_pkix_ocsp_nonce = new DERObjectIdentifier(id_pkix_ocsp + ".2");
	public static final DERObjectIdentifier id_pkix_ocsp_crl = new DERObjectIdentifier(id_pkix_ocsp + ".3");
	public static final DERObjectIdentifier id_pkix_ocsp_response = new DERObjectIdentifier(id_pkix_ocsp + ".4");
	public static final DERObjectIdentifier id_pkix_ocsp_nocheck = new DERObjectIdentifier(id_pkix_ocsp + ".5");
	public static final DERObjectIdentifier id_pkix_ocsp_archive_cutoff = new DERObjectIdentifier(id_pkix_ocsp + ".6");
	public static final DERObjectIdentifier id_pkix_ocsp_service_locator = new DERObjectIdentifier(id_pkix_ocsp + ".7");
	/**
	 * TSA 지원을 위한 OID
	 */
	public static final DERObjectIdentifier id_ct_TSTInfo = new DERObjectIdentifier("1.2.840.113549.1.9.16.1.4");
}
