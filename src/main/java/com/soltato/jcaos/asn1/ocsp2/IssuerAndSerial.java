/*
 * Pairs an issuer's general names with a serial number. When built in code, the serial is
 * converted from a BigInteger; when parsed, both fields are read from a two-element sequence. They
 * are written back in the same order.
 */
package com.soltato.jcaos.asn1.ocsp2;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.GeneralNames;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

/**
 * IssuerSerial ::= SEQUENCE { issuer GeneralNames, serial CertificateSerialNumber }
 */
public class IssuerAndSerial extends ASN1Encodable {
	GeneralNames issuer;
	DERInteger serialNumber;

	public IssuerAndSerial(GeneralNames issuer, BigInteger serialNumber) {
		this.issuer = issuer;
		// The serial is kept as a DER INTEGER so toASN1Object can add it directly.
		this.serialNumber = new DERInteger(serialNumber);
	}

	public IssuerAndSerial(ASN1Sequence seq) {
		// Both fields are required and nothing else is allowed, so any size other than 2 is
		// rejected before reading.
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuerSerial"));
		issuer = GeneralNames.getInstance(seq.getObjectAt(0));
		serialNumber = DERInteger.getInstance(seq.getObjectAt(1));
	}

	public static IssuerAndSerial getInstance(Object obj) {
		if (obj instanceof IssuerAndSerial)
			return (IssuerAndSerial) obj;
		if (obj instanceof ASN1Sequence)
			return new IssuerAndSerial((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public GeneralNames getIssuer() {
		return issuer;
	}

	public DERInteger getSerialNumber() {
		return serialNumber;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(issuer);
		v.add(serialNumber);
		return new DERSequence(v);
	}
}
