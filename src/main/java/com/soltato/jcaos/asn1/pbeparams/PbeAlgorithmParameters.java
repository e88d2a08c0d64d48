/*
 * Models a SEQUENCE made of a PBE parameter choice, a UTF-8 label and an optional trailing list of
 * object identifiers. Parsing accepts two or three elements by position, passing the first to
 * PbeParameterChoice and the third to OidSequence. Encoding writes the fields back in the same
 * order and leaves out the list when it is null.
 */
package com.soltato.jcaos.asn1.pbeparams;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.resources.Resource;

public class PbeAlgorithmParameters extends ASN1Encodable {
	PbeParameterChoice choice;
	DERUTF8String label;
	OidSequence extraOids;

	public PbeAlgorithmParameters(ASN1Sequence seq) {
		// Example: a two-element sequence leaves extraOids null, a three-element one fills it, and
		// one or four elements throw.
		if (seq.size() >= 2 && seq.size() <= 3) {
			this.choice = PbeParameterChoice.getInstance(seq.getObjectAt(0));
			this.label = DERUTF8String.getInstance(seq.getObjectAt(1));
			if (seq.size() == 3) {
				this.extraOids = OidSequence.getInstance(seq.getObjectAt(2));
			}

		} else {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Parameters"));
		}
	}

	/**
	 * Wraps the label string in a DERUTF8String; extraOids may be null and is then left out of the
	 * encoding.
	 */
	public PbeAlgorithmParameters(PbeParameterChoice choice, String label, OidSequence extraOids) {
		this.choice = choice;
		this.label = new DERUTF8String(label);
		this.extraOids = extraOids;
	}

	/**
	 * Unlike the sibling classes, this overload constructs directly instead of calling
	 * getInstance(Object), so it always returns a new object.
	 */
	public static PbeAlgorithmParameters getInstance(ASN1TaggedObject obj, boolean explicit) {
		return new PbeAlgorithmParameters(ASN1Sequence.getInstance(obj, explicit));
	}

	public static PbeAlgorithmParameters getInstance(Object obj) {
		if (obj instanceof PbeAlgorithmParameters) {
			return (PbeAlgorithmParameters)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new PbeAlgorithmParameters((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public PbeParameterChoice getChoice() {
		return this.choice;
	}

	public DERUTF8String getLabel() {
		return this.label;
	}

	public OidSequence getExtraOids() {
		return this.extraOids;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		vector.add(this.choice);
		vector.add(this.label);
		if (this.extraOids != null) {
			vector.add(this.extraOids);
		}

		return new DERSequence(vector);
	}
}
