/*
 * Models PBMAC1 parameters: an algorithm identifier for key derivation followed by one for the
 * message authentication scheme. The sequence constructor requires exactly two elements and
 * assigns them by position. toASN1Object writes them back in that same order as a DER SEQUENCE.
 * getInstance returns an existing instance unchanged, parses an ASN1Sequence, and throws
 * IllegalArgumentException for any other input.
 */
package com.soltato.jcaos.asn1.pbeparams;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class PBMAC1Parameters extends ASN1Encodable {
	AlgorithmIdentifier keyDerivationFunc;
	AlgorithmIdentifier messageAuthScheme;

	public PBMAC1Parameters(ASN1Sequence seq) {
		// Size is checked first, so a sequence that is too short or too long fails before any
		// element is converted.
		if (seq.size() != 2) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PBMAC1_params"));
		} else {
			this.keyDerivationFunc = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
			this.messageAuthScheme = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		}
	}

	/**
	 * No null checks here; both values are added to the encoding unconditionally.
	 */
	public PBMAC1Parameters(AlgorithmIdentifier keyDerivationFunc, AlgorithmIdentifier messageAuthScheme) {
		this.keyDerivationFunc = keyDerivationFunc;
		this.messageAuthScheme = messageAuthScheme;
	}

	/**
	 * Resolves the tagged object to a sequence according to the explicit flag, then reuses the
	 * Object overload.
	 */
	public static PBMAC1Parameters getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static PBMAC1Parameters getInstance(Object obj) {
		if (obj instanceof PBMAC1Parameters) {
			return (PBMAC1Parameters)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new PBMAC1Parameters((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public AlgorithmIdentifier getKeyDerivationFunc() {
		return this.keyDerivationFunc;
	}

	public AlgorithmIdentifier getMessageAuthScheme() {
		return this.messageAuthScheme;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(this.keyDerivationFunc);
		vector.add(this.messageAuthScheme);
		return new DERSequence(vector);
	}
}
