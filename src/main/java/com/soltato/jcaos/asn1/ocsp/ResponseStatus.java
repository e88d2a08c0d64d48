/*
 * Wraps an OCSP response status ENUMERATED as its own type. getInstance passes a ResponseStatus
 * through, rebuilds any other DEREnumerated from its int value, and rejects anything else.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.DEREnumerated;
import com.soltato.jcaos.resources.Resource;

/**
 * OCSPResponseStatus ::= ENUMERATED { successful (0), malformedRequest (1), internalError (2),
 * tryLater (3), sigRequired (5), unauthorized (6) }
 */
public class ResponseStatus extends DEREnumerated {
	public ResponseStatus(int status) {
		super(status);
	}

	public static ResponseStatus getInstance(Object obj) {
		if (obj instanceof ResponseStatus)
			return (ResponseStatus) obj;
		if (obj instanceof DEREnumerated)
			return new ResponseStatus(((DEREnumerated) obj).getValue().intValue());
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
}
