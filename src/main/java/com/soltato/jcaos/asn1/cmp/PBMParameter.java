/*
 * Carries the four parameters of a password-based MAC: salt, one-way function, iteration count and
 * MAC algorithm. It is built either from plain values, which are wrapped in their DER types, or
 * from a four-element SEQUENCE read by position. toASN1Object writes the fields in that same fixed
 * order, and none of them is optional.
 */
package com.soltato.jcaos.asn1.cmp;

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

/**
 * PBMParameter ::= SEQUENCE { salt OCTET STRING, owf AlgorithmIdentifier, iterationCount
 * INTEGER, mac AlgorithmIdentifier }, the parameters of a password-based MAC.
 */
public class PBMParameter extends ASN1Encodable {
	ASN1OctetString salt;
	AlgorithmIdentifier owf;
	DERInteger iterationCount;
	AlgorithmIdentifier mac;

	public PBMParameter(byte[] salt, AlgorithmIdentifier owf, int iterationCount, AlgorithmIdentifier mac) {
		// The salt bytes are wrapped in an OCTET STRING.
		this.salt = new DEROctetString(salt);
		this.owf = owf;
		// The int count becomes an INTEGER, so getIterationCount returns the DER type rather than
		// an int.
		this.iterationCount = new DERInteger(iterationCount);
		this.mac = mac;
	}

	public PBMParameter(ASN1Sequence seq) {
		// All four fields are required and read by position, so the size must be exactly 4.
		if (seq.size() != 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PBMParameter"));
		// Elements are read strictly as positions 0 to 3, the same order toASN1Object writes them.
		salt = ASN1OctetString.getInstance(seq.getObjectAt(0));
		owf = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		iterationCount = DERInteger.getInstance(seq.getObjectAt(2));
		mac = AlgorithmIdentifier.getInstance(seq.getObjectAt(3));
	}

	/**
	 * Null or any object that is neither an instance nor an ASN1Sequence throws.
	 */
	public static PBMParameter getInstance(Object obj) {
		if (obj instanceof PBMParameter)
			return (PBMParameter) obj;
		if (obj instanceof ASN1Sequence)
			return new PBMParameter((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ASN1OctetString getSalt() {
		return salt;
	}

	public AlgorithmIdentifier getOwf() {
		return owf;
	}

	public DERInteger getIterationCount() {
		return iterationCount;
	}

	public AlgorithmIdentifier getMac() {
		return mac;
	}

	/**
	 * The fields go out in the order salt, owf, iterationCount, mac, with none left out, so a null
	 * field from the value constructor reaches the vector as null.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(salt);
		v.add(owf);
		v.add(iterationCount);
		v.add(mac);
		return new DERSequence(v);
	}
}
