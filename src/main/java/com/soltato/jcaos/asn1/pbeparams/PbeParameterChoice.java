/*
 * Wraps one of two PBE parameter forms and chooses the ASN.1 form from which one it holds.
 * Decoding picks the arm from the encoded shape: a bare sequence becomes a PBEParameter and a tag
 * [1] object becomes PBES2Parameters. Encoding reverses the same mapping, and the two typed
 * getters return whichever arm is held.
 */
package com.soltato.jcaos.asn1.pbeparams;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;

/**
 * CHOICE with two arms: an PBEParameter encoded untagged, or PBES2Parameters encoded under explicit
 * tag [1].
 */
public class PbeParameterChoice extends ASN1Encodable implements ASN1Choice {
	/**
	 * Holds whichever arm the constructor received; its runtime type alone decides both getters
	 * and the encoding.
	 */
	DEREncodable value;

	public PbeParameterChoice(PBEParameter alternative) {
		this.value = alternative;
	}

	public PbeParameterChoice(PBES2Parameters pbes2Params) {
		this.value = pbes2Params;
	}

	/**
	 * A tagged CHOICE is always explicit, so the inner object, either arm, is passed to
	 * getInstance(Object).
	 */
	public static PbeParameterChoice getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(obj.getObject());
	}

	public static PbeParameterChoice getInstance(Object obj) {
		if (obj instanceof PbeParameterChoice) {
			return (PbeParameterChoice)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new PbeParameterChoice(PBEParameter.getInstance(obj));
		} else {
			// Anything that is neither an instance nor a sequence is treated as tagged; any other
			// type fails this cast with ClassCastException.
			ASN1TaggedObject tagged = (ASN1TaggedObject)obj;
			if (tagged.getTagNo() != 1) {
				throw new IllegalArgumentException("unknown object in getInstance.");
			} else {
				// Decoded as explicit to match the tag written by toASN1Object, so an encoded
				// PBES2 choice reads back into the same arm.
				return new PbeParameterChoice(PBES2Parameters.getInstance(tagged, true));
			}
		}
	}

	public PBEParameter getAlternative() {
		// Returns null when the PBES2 arm is held; getPbes2Params does the same for the other arm.
		return this.value instanceof PBEParameter ? (PBEParameter)this.value : null;
	}

	public PBES2Parameters getPbes2Params() {
		return this.value instanceof PBES2Parameters ? (PBES2Parameters)this.value : null;
	}

	@Override
	public DERObject toASN1Object() {
		if (this.value instanceof PBEParameter) {
			return ((PBEParameter)this.value).toASN1Object();
		} else if (this.value instanceof PBES2Parameters) {
			return new DERTaggedObject(1, this.value);
		} else {
			// Reached when the value is of neither type, for example a null set through a
			// constructor.
			throw new IllegalArgumentException("unknown object in toASN1Object");
		}
	}
}
