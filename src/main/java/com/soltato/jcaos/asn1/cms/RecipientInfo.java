package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.resources.Resource;

/**
 * RecipientInfo ::= CHOICE { ktri KeyTransRecipientInfo, kari [1], kekri [2], pwri [3],
 * ori [4] }: a key transport recipient is read as KeyTransRecipientInfo, the tagged forms are
 * kept as read.
 */
public class RecipientInfo extends ASN1Encodable implements ASN1Choice {
	DEREncodable info;

	public RecipientInfo(KeyTransRecipientInfo info) {
		this.info = info;
	}

	RecipientInfo(ASN1TaggedObject info) {
		this.info = info;
	}

	public static RecipientInfo getInstance(Object obj) {
		if (obj instanceof RecipientInfo)
			return (RecipientInfo) obj;
		if (obj instanceof ASN1Sequence)
			return new RecipientInfo(KeyTransRecipientInfo.getInstance(obj));
		if (obj instanceof ASN1TaggedObject)
			return new RecipientInfo((ASN1TaggedObject) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * The KeyTransRecipientInfo, or the tagged object of another kind of recipient.
	 */
	public DEREncodable getObject() {
		return info;
	}

	public DERObject toASN1Object() {
		return info.getDERObject();
	}
}
