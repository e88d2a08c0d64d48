/*
 * Models the two-part PBES2 parameter structure: an algorithm identifier for key derivation
 * followed by one for the encryption scheme. Parsing requires exactly two elements and maps them
 * by position. Encoding writes the same two fields back in the same order, so a parsed instance
 * round-trips to a two-element SEQUENCE. getInstance accepts an existing instance or an
 * ASN1Sequence and throws IllegalArgumentException for anything else.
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

public class PBES2Parameters extends ASN1Encodable {
	AlgorithmIdentifier keyDerivationFunc;
	AlgorithmIdentifier encryptionScheme;

	public PBES2Parameters(ASN1Sequence seq) {
		// Any other count, including an empty sequence, is rejected before either field is
		// assigned, so parsing never leaves only one of the two fields set.
		if (seq.size() != 2) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PBES2_params"));
		} else {
			this.keyDerivationFunc = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
			this.encryptionScheme = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		}
	}

	/**
	 * Stores both identifiers as given, with no null check; toASN1Object adds them to the vector
	 * without checking either.
	 */
	public PBES2Parameters(AlgorithmIdentifier keyDevivationFunc, AlgorithmIdentifier encryptionScheme) {
		this.keyDerivationFunc = keyDevivationFunc;
		this.encryptionScheme = encryptionScheme;
	}

	/**
	 * Unwraps the tagged object to its sequence according to the explicit flag, then uses the same
	 * type dispatch as getInstance(Object).
	 */
	public static PBES2Parameters getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static PBES2Parameters getInstance(Object obj) {
		if (obj instanceof PBES2Parameters) {
			return (PBES2Parameters)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new PBES2Parameters((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public AlgorithmIdentifier getKeyDerivationFunc() {
		return this.keyDerivationFunc;
	}

	public AlgorithmIdentifier getEncryptionScheme() {
		return this.encryptionScheme;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(this.keyDerivationFunc);
		vector.add(this.encryptionScheme);
		return new DERSequence(vector);
	}
}
