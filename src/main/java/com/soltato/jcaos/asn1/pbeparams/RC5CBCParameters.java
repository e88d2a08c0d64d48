/*
 * Models RC5-CBC parameters: version, rounds, block size and an optional IV. The int constructor
 * checks for version 16, rounds from 8 to 127 and a block size of 64 or 128 before setting any
 * field. The sequence constructor accepts three or four elements without checking their values.
 * Unlike its siblings, the class does not extend ASN1Encodable, though it still offers getInstance
 * and toASN1Object. The int constructor also reads ASN1Encodable.flag and may update the static
 * PBEParameter.counter.
 */
package com.soltato.jcaos.asn1.pbeparams;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class RC5CBCParameters {
	DERInteger version;
	DERInteger rounds;
	DERInteger blockSize;
	ASN1OctetString iv;

	/**
	 * Passes a null IV, which the full constructor leaves unset, so the encoding has three
	 * elements.
	 */
	public RC5CBCParameters(int version, int rounds, int blockSize) {
		this(version, rounds, blockSize, (byte[])null);
	}

	public RC5CBCParameters(int version, int rounds, int blockSize, byte[] iv) {
		int counter = PBEParameter.counter;
		// Checks run in the order version, rounds, block size, and the first one that fails
		// decides the error message. For example, version 16 with 7 rounds fails on rounds even
		// when the block size is also out of range.
		if (version != 16) {
			throw new IllegalArgumentException(Resource.getErrMsg("err.invalid.version"));
		} else if (rounds >= 8 && rounds <= 127) {
			if (blockSize != 64 && blockSize != 128) {
				throw new IllegalArgumentException(Resource.getErrMsg("err.invalid.block.size"));
			} else {
				this.version = new DERInteger(version);
				this.rounds = new DERInteger(rounds);
				this.blockSize = new DERInteger(blockSize);
				// A null IV and a zero-length IV both leave iv null, so getIv returns null and
				// encoding omits it.
				if (iv != null && iv.length != 0) {
					this.iv = new DEROctetString(iv);
				}

				// When ASN1Encodable.flag is set, each successful construction increments the
				// shared PBEParameter.counter by one.
				if (ASN1Encodable.flag) {
					counter++;
					PBEParameter.counter = counter;
				}

			}
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.invalid.rounds"));
		}
	}

	public RC5CBCParameters(ASN1Sequence seq) {
		super();
		// Only the count is checked here; values outside the ranges the int constructor enforces
		// are stored as read.
		if (seq.size() >= 3 && seq.size() <= 4) {
			this.version = DERInteger.getInstance(seq.getObjectAt(0));
			this.rounds = DERInteger.getInstance(seq.getObjectAt(1));
			this.blockSize = DERInteger.getInstance(seq.getObjectAt(2));
			if (seq.size() == 4) {
				this.iv = DEROctetString.getInstance(seq.getObjectAt(3));
			}


		} else {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RC5_CBC_Parameters"));
		}
	}

	public static RC5CBCParameters getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static RC5CBCParameters getInstance(Object obj) {
		if (obj instanceof RC5CBCParameters) {
			return (RC5CBCParameters)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new RC5CBCParameters((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public DERInteger getVersion() {
		return this.version;
	}

	public DERInteger getRounds() {
		return this.rounds;
	}

	public DERInteger getBlockSize() {
		return this.blockSize;
	}

	public ASN1OctetString getIv() {
		return this.iv;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(this.version);
		vector.add(this.rounds);
		vector.add(this.blockSize);
		// The output matches what the sequence constructor parses: three elements, or four with
		// the IV last.
		if (this.iv != null) {
			vector.add(this.iv);
		}

		return new DERSequence(vector);
	}
}
