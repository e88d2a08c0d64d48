/*
 * Reads and writes a notice reference as organization text plus a sequence of integer notice
 * numbers. The numbers stay in their encoded sequence, and getNoticeNumberCount and
 * getNoticeNumber read from it on demand. Encoding writes that same sequence back.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

/**
 * NoticeReference ::= SEQUENCE { organization DisplayText, noticeNumbers SEQUENCE OF INTEGER }
 */
public class NoticeReference extends ASN1Encodable {
	DisplayText organization;
	ASN1Sequence noticeNumbers;

	public NoticeReference(ASN1Sequence seq) {
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("NoticeReference"));
		organization = DisplayText.getInstance(seq.getObjectAt(0));
		// The inner elements are not checked here; a non-integer element fails only when
		// getNoticeNumber reaches it.
		noticeNumbers = ASN1Sequence.getInstance(seq.getObjectAt(1));
	}

	public static NoticeReference getInstance(Object obj) {
		if (obj instanceof NoticeReference)
			return (NoticeReference) obj;
		if (obj instanceof ASN1Sequence)
			return new NoticeReference((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DisplayText getOrganization() {
		return organization;
	}

	public int getNoticeNumberCount() {
		return noticeNumbers.size();
	}

	public BigInteger getNoticeNumber(int index) {
		// Valid indexes run from 0 to getNoticeNumberCount() - 1, and each call converts the
		// element afresh.
		return DERInteger.getInstance(noticeNumbers.getObjectAt(index)).getValue();
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(organization);
		v.add(noticeNumbers);
		return new DERSequence(v);
	}
}
