/*
 * Holds an ASN.1 sequence of exactly two elements: a VID and a bit string of content. It converts
 * in both directions. The sequence constructor, fromObject and fromTagged decode it, and
 * toASN1Object rebuilds a DER sequence with the VID first and the content second.
 */
package com.soltato.jcaos.asn1.vid;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class EncryptedContent extends ASN1Encodable {
	VID vid;
	DERBitString content;
	
	/**
	 * Any sequence whose size is not exactly 2 is rejected before reading, so indexes 0 and 1
	 * below always exist.
	 */
	public EncryptedContent(ASN1Sequence seq) {
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptContent"));
		
		this.vid = VID.fromObject(seq.getObjectAt(0));
		this.content = DERBitString.fromObject(seq.getObjectAt(1));
	}
	
	public EncryptedContent(VID vid, byte[] content) {
		this.vid = vid;
		this.content = new DERBitString(content);
	}
	
	/**
	 * explict says whether the tag wraps the sequence explicitly; the unwrapped sequence is then
	 * parsed by the constructor.
	 */
	public static EncryptedContent fromTagged(ASN1TaggedObject tag, boolean explict) {
		return new EncryptedContent(ASN1Sequence.getInstance(tag, explict));
	}
	
	/**
	 * An existing instance is returned unchanged and only an ASN1Sequence is parsed. Any other
	 * argument throws, null included, since instanceof is false for null.
	 */
	public static EncryptedContent fromObject(Object obj) {
		if (obj instanceof EncryptedContent) {
			return (EncryptedContent) obj;
		} else if (obj instanceof ASN1Sequence) {
			return new EncryptedContent((ASN1Sequence) obj);
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}
	
	public VID getVid() {
		return this.vid;
	}
	
	public DERBitString getContent() {
		return this.content;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.vid);
		v.add(this.content);
		
		return new DERSequence(v);
	}

}
