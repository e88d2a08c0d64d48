/*
 * Models RC2-CBC parameters: an optional effective-key-bits INTEGER followed by an octet string
 * IV. The byte-array constructors require an 8-byte IV, while the sequence constructor accepts one
 * or two elements and does not check the IV length. toASN1Object emits effectiveKeyBits only when
 * it is set, so an instance built from just an IV encodes as a one-element SEQUENCE.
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

public class RC2CBCParameter extends ASN1Encodable {
	DERInteger effectiveKeyBits;
	ASN1OctetString iv;

	public RC2CBCParameter(int key_size, byte[] iv) {
		super();
		// Eight bytes is the RC2 block size, so any other IV length is rejected before any field
		// is set.
		if (iv.length != 8) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidLength("iv", 8));
		} else {
			this.effectiveKeyBits = new DERInteger(key_size);
			this.iv = new DEROctetString(iv);
		}
	}

	public RC2CBCParameter(ASN1Sequence seq) {
		super();
		int ivIndex;
		// The IV's position depends on the size: with two elements the key bits come first and the
		// IV is at index 1, with one element the IV is at index 0. An empty or longer sequence
		// throws.
		if (seq.size() > 0 && seq.size() <= 2) {
			if (seq.size() == 2) {
				ivIndex = 1;
				this.effectiveKeyBits = DERInteger.getInstance(seq.getObjectAt(0));
			} else {
				ivIndex = 0;
			}

			this.iv = ASN1OctetString.getInstance(seq.getObjectAt(ivIndex));
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RC2_CBC_Parameter"));
		}
	}

	/**
	 * Leaves effectiveKeyBits null, so getEffectiveKeyBits returns null and encoding omits that
	 * field.
	 */
	public RC2CBCParameter(byte[] _iv) {
		super();
		if (_iv.length != 8) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidLength("iv", 8));
		} else {
			this.iv = new DEROctetString(_iv);
		}
	}

	public static RC2CBCParameter getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static RC2CBCParameter getInstance(Object obj) {
		if (obj instanceof RC2CBCParameter) {
			return (RC2CBCParameter)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new RC2CBCParameter((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public DERInteger getEffectiveKeyBits() {
		return this.effectiveKeyBits;
	}

	public ASN1OctetString getIv() {
		return this.iv;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if (this.effectiveKeyBits != null) {
			vector.add(this.effectiveKeyBits);
		}

		vector.add(this.iv);
		return new DERSequence(vector);
	}
}
