/*
 * Holds PBKDF2 key-derivation parameters and converts them to and from an ASN.1 SEQUENCE. Decoding
 * reads a sequence of 2 to 4 elements by position and recognises the optional fields by their
 * ASN.1 type. Encoding writes the same order and leaves out optional fields that are absent.
 * getInstance accepts an existing instance, a sequence or a tagged sequence.
 */
package com.soltato.jcaos.asn1.pbeparams;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERNull;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.oid.AlgorithmObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class PBKDF2Parameters extends ASN1Encodable {
	/**
	 * The sequence constructor sets exactly one of salt and saltSource, depending on the type of
	 * the first element; the byte-array constructors always set salt.
	 */
	ASN1OctetString salt;
	AlgorithmIdentifier saltSource;
	DERInteger iterationCount;
	DERInteger keyLength;
	/**
	 * Null when the PRF is absent from the encoding; getPrf then supplies a default, but
	 * toASN1Object still leaves the field out.
	 */
	AlgorithmIdentifier prf;

	public PBKDF2Parameters(ASN1Sequence seq) {
		int counter = PBEParameter.counter;
		// Two mandatory elements (the salt choice and the iteration count) plus up to two optional
		// ones (key length and PRF) give the range of 2 to 4.
		if (seq.size() >= 2 && seq.size() <= 4) {
			// number of optional elements still to consume
			int remaining = seq.size() - 2;
			DEREncodable first = seq.getObjectAt(0);
			if (first instanceof ASN1OctetString) {
				this.salt = ASN1OctetString.getInstance(first);
			} else {
				this.saltSource = AlgorithmIdentifier.getInstance(first);
			}

			this.iterationCount = DERInteger.getInstance(seq.getObjectAt(1));
			int index = 2;
			// Optional fields are recognised by type rather than position: a DERInteger here is
			// the key length, so index moves on to where a PRF would follow it.
			if (remaining > 0 && seq.getObjectAt(2) instanceof DERInteger) {
				index = 3;
				this.keyLength = DERInteger.getInstance(seq.getObjectAt(2));
				--remaining;
			}

			// Example: a 3-element sequence of salt, count and an AlgorithmIdentifier starts with
			// remaining at 1. The key-length branch is skipped because element 2 is not an
			// integer, so that element is taken here as the PRF and remaining drops to 0.
			if (remaining > 0 && seq.getObjectAt(index) instanceof ASN1Sequence) {
				this.prf = AlgorithmIdentifier.getInstance(seq.getObjectAt(index));
				--remaining;
			}

			// A leftover element of any other type, or a PRF placed before the key length, leaves
			// remaining above zero and is rejected.
			if (remaining != 0) {
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PBKDF2_params"));
			}
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PBKDF2_params"));
		}
	}

	public PBKDF2Parameters(byte[] salt, int iterationCount) {
		this(salt, iterationCount, (AlgorithmIdentifier)null);
	}

	/**
	 * The key length is never set by this path, so it is left out when the object is encoded.
	 */
	public PBKDF2Parameters(byte[] salt, int iterationCount, AlgorithmIdentifier prf) {
		this.salt = new DEROctetString(salt);
		this.iterationCount = new DERInteger(iterationCount);
		this.prf = prf;
	}

	public static PBKDF2Parameters getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static PBKDF2Parameters getInstance(Object obj) {
		if (obj instanceof PBKDF2Parameters) {
			return (PBKDF2Parameters)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new PBKDF2Parameters((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public ASN1OctetString getSalt() {
		return this.salt;
	}

	public AlgorithmIdentifier getSaltSource() {
		return this.saltSource;
	}

	public DERInteger getIterationCount() {
		return this.iterationCount;
	}

	public DERInteger getKeyLength() {
		return this.keyLength;
	}

	public AlgorithmIdentifier getPrf() {
		// An absent PRF reads as HMAC-SHA1 with NULL parameters, built anew on each call; the
		// stored field stays null.
		if (this.prf == null)
			return new AlgorithmIdentifier(AlgorithmObjectIdentifiers.id_hmacWithSHA1, new DERNull());
		return this.prf;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if (this.salt != null) {
			vector.add(this.salt);
		} else {
			vector.add(this.saltSource);
		}

		vector.add(this.iterationCount);
		// Optional fields are written only when present, so a decoded sequence re-encodes with the
		// same elements in the same order.
		if (this.keyLength != null) {
			vector.add(this.keyLength);
		}

		if (this.prf != null) {
			vector.add(this.prf);
		}

		return new DERSequence(vector);
	}
}
