/*
 * Wraps a parsed certificate identifier, either taken as given or decoded from DER bytes. Exposes
 * its encoding, its hash octets and its optional issuer-and-serial part.
 */
package com.soltato.jcaos.ocsp2;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp2.CertIdentifier;

import java.io.IOException;

public class CertId {

	CertIdentifier asn1CertId;

	CertId(CertIdentifier certId) {
		this.asn1CertId = certId;
	}

	CertId(byte[] encode) {
		this(CertIdentifier.getInstance(
													new ASN1InputStream(encode)
													.readObject()));
	}

	/**
	 * Accepts only an existing wrapper or a CertIdentifier; null or other types throw.
	 */
	public static CertId getInstance(Object obj) {
		if(obj instanceof CertId)
			return (CertId)obj;
		if(obj instanceof CertIdentifier)
			return new CertId(
				(CertIdentifier)obj);
		throw new IllegalArgumentException("unknown object.");
	}

	public static CertId getInstance(byte[] encode) {
		return new CertId(encode);
	}

	public byte[] getEncoded() throws IOException {
		return asn1CertId.getEncoded();
	}

	public CertIdentifier getCertId() {
		return asn1CertId;
	}
	
	public byte[] getIssuerNameHash() {
		return asn1CertId.getHash().getOctets();
	}

	/**
	 * Returns null when the identifier has no issuer-and-serial part, as when OcspRequestBuilder
	 * ran without INCLUDE_ISSUER_SERIAL.
	 */
	public IssuerSerial getIssuerSerial() {
		if(asn1CertId.getIssuerSerial() != null)
			return IssuerSerial.getInstance(asn1CertId.getIssuerSerial());
		return null;
	}
}
