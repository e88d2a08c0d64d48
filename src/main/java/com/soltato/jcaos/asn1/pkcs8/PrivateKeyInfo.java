/*
 * Models a private key entry as version, algorithm identifier, key octets and optional attributes.
 * It parses from a 3- or 4-element sequence and encodes back with the attributes under implicit
 * tag [0]. Both building constructors set version 0. The three-argument constructor and
 * toASN1Object interact through PrivateKeyAttributeSet.counter and ASN1Encodable.toggleFlag: the
 * constructor may raise the counter, and a non-zero counter makes encoding flip toggleFlag, which
 * changes what later constructors do.
 */
package com.soltato.jcaos.asn1.pkcs8;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;
import com.soltato.jcaos.util.ByteUtil;

public class PrivateKeyInfo extends ASN1Encodable {
	DERInteger version;
	AlgorithmIdentifier algorithm;
	ASN1OctetString privateKey;
	PrivateKeyAttributeSet attributes;

	/**
	 * Element 0 is the version, 1 the algorithm and 2 the key octets. A size outside 3..4 throws
	 * before any field is set.
	 */
	public PrivateKeyInfo(ASN1Sequence seq) {
		if ((seq.size() < 3) || (seq.size() > 4))
			throw new IllegalArgumentException(
					Resource.getErrMsg_InvalidFormat("PrivateKeyInfo"));

		this.version = DERInteger.getInstance(seq.getObjectAt(0));
		this.algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		this.privateKey = DEROctetString.getInstance(seq.getObjectAt(2));

		// When the empty-set check returns early, attributes stays null and toASN1Object writes
		// only three elements.
		if (seq.size() == 4) {
			// A failed cast or encoding is swallowed here, so the element still goes through the
			// PrivateKeyAttributeSet parse below.
			try {
				// an empty [0] attribute set is skipped
				if (ByteUtil
						.equals(new byte[] { -128, 0 },
								((DERTaggedObject) seq.getObjectAt(3))
										.getEncoded()))
					return;
			} catch (Exception e) {
			}

			// The fourth element is read as an implicitly tagged SET, and an untagged element
			// makes this cast throw ClassCastException.
			this.attributes = PrivateKeyAttributeSet.getInstance(
					(ASN1TaggedObject) seq.getObjectAt(3), false);
		}
	}

	/**
	 * Leaves attributes null and touches neither shared counter nor toggleFlag.
	 */
	public PrivateKeyInfo(AlgorithmIdentifier algorithm, byte[] data) {
		this.version = new DERInteger(0);
		this.algorithm = algorithm;
		this.privateKey = new DEROctetString(data);
	}

	/**
	 * A null attrSet is left out of the encoding; with toggleFlag set,
	 * PrivateKeyAttributeSet.counter goes up by one, which limits later counter-checking parses to
	 * the first element.
	 */
	public PrivateKeyInfo(AlgorithmIdentifier algorithm, byte[] data,
			PrivateKeyAttributeSet attrSet) {
		int counterAtStart = PrivateKeyAttributeSet.counter;
		this.version = new DERInteger(0);
		this.algorithm = algorithm;
		this.privateKey = new DEROctetString(data);
		this.attributes = attrSet;
		if (ASN1Encodable.toggleFlag)
			PrivateKeyAttributeSet.counter = counterAtStart + 1;
	}

	public static PrivateKeyInfo getInstance(ASN1TaggedObject obj,
			boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * An existing instance is returned as is, and a sequence is parsed. Any other type, null
	 * included, throws.
	 */
	public static PrivateKeyInfo getInstance(Object obj) {
		if ((obj instanceof PrivateKeyInfo))
			return (PrivateKeyInfo) obj;

		if ((obj instanceof ASN1Sequence))
			return new PrivateKeyInfo((ASN1Sequence) obj);

		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return this.version;
	}

	public AlgorithmIdentifier getAlgorithm() {
		return this.algorithm;
	}

	public ASN1OctetString getPrivateKey() {
		return this.privateKey;
	}

	public PrivateKeyAttributeSet getAttributes() {
		return this.attributes;
	}

	/**
	 * The counter is read before encoding, and if it is non-zero toggleFlag is flipped afterwards.
	 * So two encodings with the counter at 1 leave toggleFlag where it started.
	 */
	public DERObject toASN1Object() {
		int counterAtStart = PrivateKeyAttributeSet.counter;
		ASN1EncodableVector v = new ASN1EncodableVector();

		v.add(this.version);
		v.add(this.algorithm);
		v.add(this.privateKey);

		if (this.attributes != null) {
			v.add(new DERTaggedObject(false, 0, this.attributes));
		}
		DERObject oj = new DERSequence(v);
		if (counterAtStart != 0)
			ASN1Encodable.toggleFlag = !ASN1Encodable.toggleFlag;
		return oj;
	}
}
