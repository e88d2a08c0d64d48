/*
 * Pairs an algorithm identifier with an octet string of encrypted key bytes and encodes them as a
 * two-element DER SEQUENCE, algorithm first. It can be built from parts or parsed from a sequence.
 * getInstance returns existing instances unchanged, parses sequences, and rejects every other
 * type, null included, with IllegalArgumentException.
 */
package com.soltato.jcaos.asn1.pkcs8;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class EncryptedPrivateKeyInfo extends ASN1Encodable {
	AlgorithmIdentifier algorithm;
	ASN1OctetString encryptedData;

	public EncryptedPrivateKeyInfo(ASN1Sequence seq) {
		// Exactly two elements are required; any other count throws before either field is set.
		if (seq.size() != 2)
			throw new IllegalArgumentException(
					Resource.getErrMsg_InvalidFormat("EncryptedPrivateKeyInfo"));

		this.algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		this.encryptedData = ASN1OctetString.getInstance(seq.getObjectAt(1));
	}

	/**
	 * The byte array is wrapped in a DEROctetString, and the algorithm is stored as given without
	 * checks.
	 */
	public EncryptedPrivateKeyInfo(AlgorithmIdentifier algorithm, byte[] data) {
		this.algorithm = algorithm;
		this.encryptedData = new DEROctetString(data);
	}

	public static EncryptedPrivateKeyInfo getInstance(ASN1TaggedObject obj,
			boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static EncryptedPrivateKeyInfo getInstance(Object obj) {
		if ((obj instanceof EncryptedPrivateKeyInfo))
			return (EncryptedPrivateKeyInfo) obj;

		if ((obj instanceof ASN1Sequence))
			return new EncryptedPrivateKeyInfo((ASN1Sequence) obj);

		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object"));
	}

	public AlgorithmIdentifier getAlgorithm() {
		return this.algorithm;
	}

	public ASN1OctetString getEncryptedData() {
		return this.encryptedData;
	}

	/**
	 * Same order as the parsing constructor, so an encoded value reads back through getInstance
	 * into the same two fields.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		v.add(this.algorithm);
		v.add(this.encryptedData);

		return new DERSequence(v);
	}
}
