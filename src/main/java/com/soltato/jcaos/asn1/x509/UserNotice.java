/*
 * Models a user notice with an optional notice reference and optional display text, parsed from a
 * sequence of at most two elements and re-encoded as a DER sequence of only the parts that are
 * set. Elements must appear reference first, then text.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERString;
import com.soltato.jcaos.resources.Resource;

public class UserNotice
	extends ASN1Encodable {
	
	NoticeReference noticeRef;
	DisplayText explicitText;

	public UserNotice(ASN1Sequence seq) {
		if(seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("UserNotice"));
		int len = seq.size();
		int idx = 0;
		// An inner sequence becomes the notice reference, so text followed by a reference leaves
		// len at 1 and fails.
		if(len > 0 && (seq.getObjectAt(idx) instanceof ASN1Sequence)){
			noticeRef = NoticeReference.getInstance(seq.getObjectAt(idx));
			idx++;
			len--;
		}
		// Explicit text is matched only when the element is a DERString instance; any other
		// element leaves len nonzero and is rejected.
		if(len > 0 && (seq.getObjectAt(idx) instanceof DERString)){
			explicitText = DisplayText.getInstance(seq.getObjectAt(idx));
			idx++;
			len--;
		}
		// Example: two text strings set explicitText from the first, leaving len 1, so this
		// throws.
		if(len != 0)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("UserNotice"));
	}

	public UserNotice(NoticeReference noticeRef,
			DisplayText explicitText) {
		this.noticeRef = noticeRef;
		this.explicitText = explicitText;
	}
	
	/**
	 * The sequence is taken from the tagged object according to the explicit flag, then parsed as
	 * below.
	 */
	public static UserNotice getInstance(ASN1TaggedObject obj, boolean explicit){
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public static UserNotice getInstance(Object obj){
		if(obj instanceof UserNotice){
			return (UserNotice)obj;
		}else if(obj instanceof ASN1Sequence){
			return new UserNotice((ASN1Sequence)obj);
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public NoticeReference getNoticeRef(){
		return noticeRef;
	}
	
	public DisplayText getExplicitText(){
		return explicitText;
	}

	@Override
	public DERObject toASN1Object() {
		// With both fields null this yields an empty sequence, which the sequence constructor
		// accepts back.
		ASN1EncodableVector vec = new ASN1EncodableVector();
		if(noticeRef != null)
			vec.add(noticeRef);
		if(explicitText != null)
			vec.add(explicitText);
		return new DERSequence(vec);
	}

}
