/*
 * Models a two-element ASN.1 sequence of a printable-string text and a bit-string hash. It is
 * decoded from a sequence or a tagged object and encoded back through toASN1Object in the same
 * order, text then hash.
 */
package com.soltato.jcaos.asn1.vid;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERPrintableString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class HashContent extends ASN1Encodable {
	DERPrintableString text;
	DERBitString hash;
	
	/**
	 * Exactly two elements are required. Element 0 must convert to a printable string and element
	 * 1 to a bit string.
	 */
	public HashContent(ASN1Sequence seq) {
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("HashContent"));
		
		this.text = DERPrintableString.getInstance(seq.getObjectAt(0));
		this.hash = DERBitString.fromObject(seq.getObjectAt(1));
	}
	
	public HashContent(String text, byte[] hash) {
		this.text = new DERPrintableString(text);
		this.hash = new DERBitString(hash);
	}
	
	public static HashContent fromTagged(ASN1TaggedObject tag, boolean explict) {
		return new HashContent(ASN1Sequence.getInstance(tag, explict));
	}
	
	/**
	 * An existing HashContent passes through and an ASN1Sequence is parsed. Anything else,
	 * including null, throws IllegalArgumentException.
	 */
	public static HashContent fromObject(Object obj) {
		if (obj instanceof HashContent) {
			return (HashContent) obj;
		} else if (obj instanceof ASN1Sequence) {
			return new HashContent((ASN1Sequence) obj);
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}
	
	public DERPrintableString getText() {
		return this.text;
	}
	
	public DERBitString getHash() {
		return this.hash;
	}

	/**
	 * The element order here must match the constructor's reading order, or a round trip would
	 * swap text and hash.
	 */
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.text);
		v.add(this.hash);
		
		return new DERSequence(v);
	}

}
