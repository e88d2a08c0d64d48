/*
 * Holds a sequence of text elements, either copied one by one from a parsed sequence or taken as
 * given from a vector. Each element is read back as a DERUTF8String on demand, and the stored
 * elements are re-encoded as a DER SEQUENCE.
 */
package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.resources.Resource;

public class PKIFreeText extends ASN1Encodable {
	ASN1EncodableVector texts;

	/**
	 * The vector is held by reference, so later changes to it show here.
	 */
	public PKIFreeText(ASN1EncodableVector v) {
		this.texts = v;
	}

	public PKIFreeText(ASN1Sequence obj) {
		this.texts = new ASN1EncodableVector();
		for (int i = 0; i < obj.size(); i++) {
			this.texts.add(obj.getObjectAt(i));
		}
	}

	public static PKIFreeText getInstance(ASN1TaggedObject obj,
			boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * An existing instance is returned as is, and a sequence is parsed. Any other type, null
	 * included, throws.
	 */
	public static PKIFreeText getInstance(Object obj) {
		if ((obj instanceof PKIFreeText)) {
			return (PKIFreeText) obj;
		}

		if ((obj instanceof ASN1Sequence)) {
			return new PKIFreeText((ASN1Sequence) obj);
		}

		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object"));
	}

	public int size() {
		return this.texts.size();
	}

	/**
	 * Converts the stored element on each call, and i must lie in 0..size()-1.
	 */
	public DERUTF8String getTextAt(int i) {
		return DERUTF8String.getInstance(this.texts.get(i));
	}

	public DERObject toASN1Object() {
		return new DERSequence(this.texts);
	}
	
	public static boolean skipFlag;
}
