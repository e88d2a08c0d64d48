/*
 * Holds an identity as a UTF8 string plus an optional list of extra ASN.1 elements, and converts
 * it to and from a DER sequence of one or two items. Parsing goes through the sequence
 * constructor, reached directly or via fromTagged and fromObject. toASN1Object writes the identity
 * first, then the extras, when present, as a nested sequence.
 */
package com.soltato.jcaos.asn1.vid;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.resources.Resource;

public class IdentifyDataStructure extends ASN1Encodable {
	DERUTF8String identity;
	ASN1EncodableVector extras;
	
	/**
	 * Only one or two elements are accepted, and the second must itself be a sequence. Its members
	 * are copied one by one into extras, so an empty nested sequence gives an empty but non-null
	 * vector, which is encoded again as an empty sequence.
	 */
	public IdentifyDataStructure(ASN1Sequence seq) {
		if (seq.size() <= 0 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IdentifyData"));
		
		this.identity = DERUTF8String.getInstance(seq.getObjectAt(0));
		if (seq.size() == 2) {
			ASN1Sequence oidSeq = ASN1Sequence.getInstance(seq.getObjectAt(1));
			this.extras = new ASN1EncodableVector();
			for (int i = 0; i < oidSeq.size(); i++) {
				this.extras.add(oidSeq.getObjectAt(i));
			}			
		}
	}
	
	public IdentifyDataStructure(String identity) {
		this.identity = new DERUTF8String(identity);
	}
	
	public IdentifyDataStructure(String identity, ASN1EncodableVector extras) {
		this.identity = new DERUTF8String(identity);
		this.extras = extras;
	}
	
	/**
	 * The explicit flag is passed through to ASN1Sequence.getInstance and decides how the tag's
	 * content is read as a sequence.
	 */
	public static IdentifyDataStructure fromTagged(ASN1TaggedObject tag, boolean explict) {
		return new IdentifyDataStructure(ASN1Sequence.getInstance(tag, explict));
	}
	
	public static IdentifyDataStructure fromObject(Object obj) {
		if (obj instanceof IdentifyDataStructure) {
			return (IdentifyDataStructure) obj;
		} else if (obj instanceof ASN1Sequence) {
			return new IdentifyDataStructure((ASN1Sequence) obj);
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}
	

	public DERUTF8String getIdentity() {
		return this.identity;
	}
	
	/**
	 * A new DERSequence is built on each call; null comes back when no extras were parsed or
	 * given, as with the identity-only constructor.
	 */
	public DERSequence getExtras() {
		if (this.extras != null) {
			return new DERSequence(this.extras);
		} else {
			return null;
		}
	}
	
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.identity);
		
		if (this.extras != null)
			v.add(new DERSequence(this.extras));
		
		return new DERSequence(v);
	}

}
