/*
 * Wraps an issuer-and-serial structure, taken as given or decoded from DER bytes. Converts its
 * issuer general names into X509GeneralName objects and exposes its serial number as a BigInteger.
 */
package com.soltato.jcaos.ocsp2;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ocsp2.IssuerAndSerial;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.x509.X509GeneralName;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;

public class IssuerSerial {

	IssuerAndSerial asn1IssuerSerial;

	IssuerSerial(IssuerAndSerial issuerSerial) {
		this.asn1IssuerSerial = issuerSerial;
	}

	/**
	 * The bytes are read as a single ASN.1 object and handed to IssuerAndSerial.getInstance for
	 * conversion.
	 */
	IssuerSerial(byte[] encode) {
		this(IssuerAndSerial.getInstance(
													new ASN1InputStream(encode)
													.readObject()));
	}

	/**
	 * An existing wrapper is returned unchanged, and an IssuerAndSerial is wrapped; null or any
	 * other type throws.
	 */
	public static IssuerSerial getInstance(Object obj) {
		if(obj instanceof IssuerSerial)
			return (IssuerSerial)obj;
		if(obj instanceof IssuerAndSerial)
			return new IssuerSerial(
				(IssuerAndSerial)obj);
		throw new IllegalArgumentException("unknown object.");
	}

	public static IssuerSerial getInstance(byte[] encode) {
		return new IssuerSerial(encode);
	}

	public byte[] getEncoded() throws IOException {
		return asn1IssuerSerial.getEncoded();
	}

	/**
	 * Each call builds a new list, converting issuer names in the order GeneralNames holds them.
	 */
	public ArrayList getIssuerNames() {
		boolean loopTurn = OcspRequest.skipLoop;

		ArrayList list = new ArrayList();
		GeneralNames names = asn1IssuerSerial.getIssuer();
		for(int i = 0; i < names.count(); i++) {
			list.add(X509GeneralName.getInstance(names.getName(i)));
			if(loopTurn) break;
		}

		return list;
	}

	/**
	 * Unwraps the ASN.1 integer into its BigInteger value.
	 */
	public BigInteger getSerialNumber() {
		return asn1IssuerSerial.getSerialNumber().getValue();
	}
}
