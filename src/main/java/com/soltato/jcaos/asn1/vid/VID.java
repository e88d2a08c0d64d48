/*
 * Holds an algorithm identifier and an octet-string value taken from a two-element ASN.1 sequence.
 * The constructors fill the two fields, and fromObject and fromTagged route raw ASN.1 into the
 * sequence constructor. toASN1Object writes the algorithm followed by the value wrapped in context
 * tag 0.
 */
package com.soltato.jcaos.asn1.vid;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class VID extends ASN1Encodable {
	AlgorithmIdentifier algorithm;
	ASN1OctetString value;
	
	/**
	 * A sequence of any size other than 2 is rejected. Element 1 is read through
	 * ASN1OctetString.getInstance.
	 */
	public VID(ASN1Sequence seq) {
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("VID"));
		
		this.algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		this.value = ASN1OctetString.getInstance(seq.getObjectAt(1));
	}
	
	public VID(AlgorithmIdentifier algorithm, byte[] value) {
		this.algorithm = algorithm;
		this.value = new DEROctetString(value);
	}
	
	public static VID fromTagged(ASN1TaggedObject tag, boolean explict) {
		return new VID(ASN1Sequence.getInstance(tag, explict));
	}
	
	public static VID fromObject(Object obj) {
		if (obj instanceof VID) {
			return (VID) obj;
		} else if (obj instanceof ASN1Sequence) {
			return new VID((ASN1Sequence) obj);
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}
	
	public AlgorithmIdentifier getAlgorithm() {
		return this.algorithm;
	}
	
	public ASN1OctetString getValue() {
		return this.value;
	}

	/**
	 * The value is emitted inside a DERTaggedObject with tag number 0, so the second encoded
	 * element is a tagged object rather than a bare octet string.
	 */
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.algorithm);
		v.add(new DERTaggedObject(0, this.value));
		
		return new DERSequence(v);
	}

}
