/*
 * Wraps a decoded OCSP request body and gives access to its certificate identifiers and optional
 * policies. The public static skipLoop is shared with IssuerSerial and OcspRequestBuilder, which
 * read and update it, and it sets how many identifiers getCertIds returns.
 */
package com.soltato.jcaos.ocsp2;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp2.OcspRequestInfo;
import com.soltato.jcaos.asn1.x509.CertPolicies;
import com.soltato.jcaos.x509.X509CertificatePolicies;

import java.io.IOException;
import java.util.ArrayList;

public class OcspRequest {

	public static boolean skipLoop;
	
	OcspRequestInfo asn1Request;

	OcspRequest(OcspRequestInfo request) {
		this.asn1Request = request;
	}

	OcspRequest(byte[] encode) {
		this(OcspRequestInfo.getInstance(
				new ASN1InputStream(encode)
				.readObject()));
	}

	public static OcspRequest getInstance(Object obj) {
		if(obj instanceof OcspRequest)
			return (OcspRequest)obj;
		if(obj instanceof OcspRequestInfo)
			return new OcspRequest((OcspRequestInfo)obj);
		throw new IllegalArgumentException("unknown object.");
	}

	public static OcspRequest getInstance(byte[] encode) {
		return new OcspRequest(encode);
	}

	public byte[] getEncoded() throws IOException {
		return asn1Request.getEncoded();
	}

	/**
	 * Each request element must be an OCSPResponseGenerator or a CertId, or CertId.getInstance
	 * throws. With skipLoop true on entry only the first is returned, and an empty request vector
	 * gives an empty list.
	 */
	public ArrayList getCertIds() {
		int i = 0;
		boolean loopTurn = skipLoop;
		
		ArrayList list = new ArrayList();
		ASN1EncodableVector reqs = asn1Request.getRequests();
		while(i < reqs.size()) {
			list.add(CertId.getInstance(reqs.get(i++)));
			if(loopTurn) break;
		}
			
		return list;
	}

	public X509CertificatePolicies getCertificatePolicies() {
		if(asn1Request.getPolicies() == null)
			return null;
		return X509CertificatePolicies.getInstance(new CertPolicies(asn1Request.getPolicies()));
	}
}
