package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERNull;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.crmf.CertReqMessages;
import com.soltato.jcaos.resources.Resource;

/**
 * PKIBody ::= CHOICE { ir [0], ip [1], ..., kur [7], kup [8], krr [9], krp [10], rr [11],
 * rp [12], ..., pkiconf [19], ..., genm [21], genp [22], error [23], ... }, each explicitly
 * tagged; the content is read into its type by the getter of its kind.
 */
public class PKIBody extends ASN1Encodable implements ASN1Choice {
	int tagNo;
	DEREncodable content;

	/**
	 * A PKI confirmation (pkiconf, NULL).
	 */
	public PKIBody() {
		this(19, new DERNull());
	}

	/**
	 * A certification (ir 0), key update (kur 7) or key recovery (krr 9) request.
	 */
	public PKIBody(int tagNo, CertReqMessages requests) {
		this(tagNo, (DEREncodable) requests);
	}

	public PKIBody(InfoTypeAndValueSeq genm) {
		this(21, genm);
	}

	public PKIBody(RevDetailsList rr) {
		this(11, rr);
	}

	PKIBody(int tagNo, DEREncodable content) {
		this.tagNo = tagNo;
		this.content = content;
	}

	public static PKIBody getInstance(Object obj) {
		if (obj instanceof PKIBody)
			return (PKIBody) obj;
		if (obj instanceof ASN1TaggedObject) {
			ASN1TaggedObject t = (ASN1TaggedObject) obj;
			return new PKIBody(t.getTagNo(), t.getObject());
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public int getTagNo() {
		return tagNo;
	}

	public CertReqMessages getIr() {
		return CertReqMessages.getInstance(content);
	}

	public CertRepMessage getIp() {
		return CertRepMessage.getInstance(content);
	}

	public CertReqMessages getKur() {
		return CertReqMessages.getInstance(content);
	}

	public CertRepMessage getKup() {
		return CertRepMessage.getInstance(content);
	}

	public KeyRecRepContent getKrp() {
		return KeyRecRepContent.getInstance(content);
	}

	public RevDetailsList getRr() {
		return RevDetailsList.getInstance(content);
	}

	public RevRepContent getRp() {
		return RevRepContent.getInstance(content);
	}

	public InfoTypeAndValueSeq getGenm() {
		return InfoTypeAndValueSeq.getInstance(content);
	}

	public InfoTypeAndValueArray getGenp() {
		return InfoTypeAndValueArray.getInstance(content);
	}

	public ErrorMsgContent getError() {
		return ErrorMsgContent.getInstance(content);
	}

	public DERObject toASN1Object() {
		return new DERTaggedObject(true, tagNo, content);
	}
}
