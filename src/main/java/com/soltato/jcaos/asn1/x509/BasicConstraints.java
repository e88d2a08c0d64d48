/*
 * Reads and writes the basic constraints extension value. Both of its fields are optional and are
 * told apart by their type rather than by a tag.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERBoolean;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * BasicConstraints ::= SEQUENCE { cA BOOLEAN DEFAULT FALSE, pathLenConstraint INTEGER OPTIONAL }
 */
public class BasicConstraints extends ASN1Encodable {
	/**
	 * Starts as FALSE so that an absent cA reads as its DEFAULT.
	 */
	DERBoolean cA = DERBoolean.FALSE;
	DERInteger pathLenConstraint;

	public BasicConstraints(ASN1Sequence seq) {
		int i = 0;
		// Example: a sequence holding only INTEGER 0 skips this step, leaves cA FALSE and sets
		// pathLenConstraint to 0.
		if (i < seq.size() && seq.getObjectAt(i) instanceof DERBoolean)
			cA = DERBoolean.getInstance(seq.getObjectAt(i++));
		if (i < seq.size())
			pathLenConstraint = DERInteger.getInstance(seq.getObjectAt(i++));
		// Any element left over after the two optional ones, such as a second integer, throws; an
		// empty sequence passes with cA FALSE.
		if (i != seq.size())
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("BasicConstraints"));
	}

	public static BasicConstraints getInstance(Object obj) {
		if (obj instanceof BasicConstraints)
			return (BasicConstraints) obj;
		if (obj instanceof ASN1Sequence)
			return new BasicConstraints((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERBoolean getCA() {
		return cA;
	}

	public DERInteger getPathLenConstraint() {
		return pathLenConstraint;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// cA is written only when true, because DER leaves a DEFAULT value out.
		if (cA.isTrue())
			v.add(cA);
		if (pathLenConstraint != null)
			v.add(pathLenConstraint);
		return new DERSequence(v);
	}
}
