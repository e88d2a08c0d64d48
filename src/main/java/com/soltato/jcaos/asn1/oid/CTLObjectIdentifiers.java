/*
 * Holds four identifiers: three built under the kisa arc "1.2.410.200004", and cTL written as a
 * full literal.
 */
package com.soltato.jcaos.asn1.oid;

import com.soltato.jcaos.asn1.DERObjectIdentifier;

public interface CTLObjectIdentifiers {
	public static final String kisa = "1.2.410.200004";
	/*
	 * KISA - 전자 청원 기관 식별 번호
	 */
	public static final DERObjectIdentifier electronic_civil_application = new DERObjectIdentifier(kisa + ".8.1.1.1");
	/**
	 * Differs from its neighbours only in the third arc after kisa. This one is
	 * "1.2.410.200004.8.1.2.1".
	 */
	public static final DERObjectIdentifier pkiCTL = new DERObjectIdentifier(kisa + ".8.1.2.1");
	public static final DERObjectIdentifier certificateTrustList = new DERObjectIdentifier(kisa + ".8.1.3.1");
	public static final DERObjectIdentifier cTL = new DERObjectIdentifier("1.3.6.1.4.1.311.10.1");
}
