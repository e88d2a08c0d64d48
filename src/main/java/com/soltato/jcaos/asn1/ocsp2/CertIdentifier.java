package com.soltato.jcaos.asn1.ocsp2;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * The certificate identifier of a request: CertId ::= SEQUENCE { hash OCTET STRING,
 * issuerSerial IssuerSerial OPTIONAL }
 */
public class CertIdentifier extends ASN1Encodable {
	ASN1OctetString hash;
	IssuerAndSerial issuerSerial;

	public CertIdentifier(byte[] hash, IssuerAndSerial issuerSerial) {
		this.hash = new DEROctetString(hash);
		this.issuerSerial = issuerSerial;
	}

	public CertIdentifier(ASN1Sequence seq) {
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertId"));
		hash = ASN1OctetString.getInstance(seq.getObjectAt(0));
		if (seq.size() == 2)
			issuerSerial = IssuerAndSerial.getInstance(seq.getObjectAt(1));
	}

	public static CertIdentifier getInstance(Object obj) {
		if (obj instanceof CertIdentifier)
			return (CertIdentifier) obj;
		if (obj instanceof ASN1Sequence)
			return new CertIdentifier((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ASN1OctetString getHash() {
		return hash;
	}

	/**
	 * The issuer and serial number, or null when absent.
	 */
	public IssuerAndSerial getIssuerSerial() {
		return issuerSerial;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(hash);
		if (issuerSerial != null)
			v.add(issuerSerial);
		return new DERSequence(v);
	}
}
