/*
 * Carries the salt and iteration count for password-based encryption. The values are either
 * wrapped from Java types or read from a two-element sequence, and they are encoded as salt then
 * count.
 */
package com.soltato.jcaos.asn1.pbeparams;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * PBEParameter ::= SEQUENCE { salt OCTET STRING, iterationCount INTEGER } (PKCS#5 and PKCS#12).
 * counter is a state shared by the parameter classes of this package.
 */
public class PBEParameter extends ASN1Encodable {
	public static int counter = 0;

	ASN1OctetString salt;
	DERInteger iterationCount;

	public PBEParameter(byte[] salt, int iterationCount) {
		// Both inputs are wrapped into DER types at construction, so the getters return DER
		// objects rather than the original array or int.
		this.salt = new DEROctetString(salt);
		this.iterationCount = new DERInteger(iterationCount);
	}

	public PBEParameter(ASN1Sequence seq) {
		// Exactly two elements are accepted. The salt must come first and the count second,
		// matching the order toASN1Object writes.
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PBEParameter"));
		salt = ASN1OctetString.getInstance(seq.getObjectAt(0));
		iterationCount = DERInteger.getInstance(seq.getObjectAt(1));
	}

	public static PBEParameter getInstance(Object obj) {
		if (obj instanceof PBEParameter)
			return (PBEParameter) obj;
		if (obj instanceof ASN1Sequence)
			return new PBEParameter((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ASN1OctetString getSalt() {
		return salt;
	}

	public DERInteger getIterationCount() {
		return iterationCount;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(salt);
		v.add(iterationCount);
		return new DERSequence(v);
	}
}
