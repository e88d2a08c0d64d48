/*
 * Identifies one certificate in OCSP by a hash algorithm, the hashes of its issuer's name and key,
 * and its serial number. It converts between Java values and a four-element DER SEQUENCE in that
 * fixed order. The parsed form and the built form encode the same way.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

/**
 * CertID ::= SEQUENCE { hashAlgorithm AlgorithmIdentifier, issuerNameHash OCTET STRING,
 * issuerKeyHash OCTET STRING, serialNumber CertificateSerialNumber }
 */
public class CertId extends ASN1Encodable {
	AlgorithmIdentifier hashAlgorithm;
	ASN1OctetString issuerNameHash;
	ASN1OctetString issuerKeyHash;
	DERInteger serialNumber;

	/**
	 * The two hashes are wrapped as OCTET STRINGs and the BigInteger serial as an INTEGER. The
	 * caller passes hashes that are already computed, and they are stored as given.
	 */
	public CertId(AlgorithmIdentifier hashAlgorithm, byte[] issuerNameHash, byte[] issuerKeyHash, BigInteger serialNumber) {
		this.hashAlgorithm = hashAlgorithm;
		this.issuerNameHash = new DEROctetString(issuerNameHash);
		this.issuerKeyHash = new DEROctetString(issuerKeyHash);
		this.serialNumber = new DERInteger(serialNumber);
	}

	public CertId(ASN1Sequence seq) {
		// Exactly four elements are required; there are no optional parts.
		if (seq.size() != 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertID"));
		hashAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		issuerNameHash = ASN1OctetString.getInstance(seq.getObjectAt(1));
		issuerKeyHash = ASN1OctetString.getInstance(seq.getObjectAt(2));
		serialNumber = DERInteger.getInstance(seq.getObjectAt(3));
	}

	public static CertId getInstance(Object obj) {
		if (obj instanceof CertId)
			return (CertId) obj;
		if (obj instanceof ASN1Sequence)
			return new CertId((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public AlgorithmIdentifier getHashAlgorithm() {
		return hashAlgorithm;
	}

	public ASN1OctetString getIssuerNameHash() {
		return issuerNameHash;
	}

	public ASN1OctetString getIssuerKeyHash() {
		return issuerKeyHash;
	}

	public DERInteger getSerialNumber() {
		return serialNumber;
	}

	/**
	 * The field order matches the constructor's read order: algorithm, name hash, key hash,
	 * serial.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(hashAlgorithm);
		v.add(issuerNameHash);
		v.add(issuerKeyHash);
		v.add(serialNumber);
		return new DERSequence(v);
	}
}
