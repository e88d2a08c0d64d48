/*
 * Wraps a BIT STRING of revocation reasons. It is built either from an int of reason bits or by
 * copying the bytes and pad bits of any DERBitString.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.resources.Resource;

/**
 * ReasonFlags ::= BIT STRING, the revocation reasons as named bits.
 */
public class ReasonFlags extends DERBitString {
	/**
	 * The bytes and the count of unused bits both come from the same int, through the inherited
	 * static helpers.
	 */
	public ReasonFlags(int reasons) {
		super(getBytes(reasons), getPadBits(reasons));
	}

	public ReasonFlags(DERBitString reasons) {
		super(reasons.getBytes(), reasons.getPadBits());
	}

	public static ReasonFlags getInstance(Object obj) {
		if (obj instanceof ReasonFlags)
			return (ReasonFlags) obj;
		if (obj instanceof DERBitString)
			return new ReasonFlags((DERBitString) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
}
