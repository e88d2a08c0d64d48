/*
 * Wraps a version INTEGER as its own type. getInstance passes a CMSVersion through, rebuilds any
 * other DERInteger from its two's-complement value bytes, and rejects everything else.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.resources.Resource;

/**
 * CMSVersion ::= INTEGER
 */
public class CMSVersion extends DERInteger {
	public CMSVersion(int version) {
		super(version);
	}

	CMSVersion(byte[] bytes) {
		super(bytes);
	}

	public static CMSVersion getInstance(Object obj) {
		if (obj instanceof CMSVersion)
			return (CMSVersion) obj;
		if (obj instanceof DERInteger)
			return new CMSVersion(((DERInteger) obj).getValue().toByteArray());
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
}
