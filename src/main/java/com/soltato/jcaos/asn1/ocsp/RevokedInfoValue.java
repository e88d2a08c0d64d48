package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREnumerated;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.CRLReason;
import com.soltato.jcaos.resources.Resource;

import java.util.Date;

/**
 * RevokedInfo ::= SEQUENCE { revocationTime GeneralizedTime, revocationReason [0] EXPLICIT
 * CRLReason OPTIONAL }
 */
public class RevokedInfoValue extends ASN1Encodable {
	DERGeneralizedTime revocationTime;
	DEREnumerated revocationReason;

	public RevokedInfoValue(Date revocationTime, CRLReason revocationReason) {
		this.revocationTime = new DERGeneralizedTime(revocationTime);
		this.revocationReason = revocationReason;
	}

	public RevokedInfoValue(ASN1Sequence seq) {
		if (seq.size() < 1 || seq.size() > 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("RevokedInfo"));
		revocationTime = DERGeneralizedTime.getInstance(seq.getObjectAt(0));
		if (seq.size() == 2)
			revocationReason = DEREnumerated.getInstance((ASN1TaggedObject) seq.getObjectAt(1), true);
	}

	public static RevokedInfoValue getInstance(Object obj) {
		if (obj instanceof RevokedInfoValue)
			return (RevokedInfoValue) obj;
		if (obj instanceof ASN1Sequence)
			return new RevokedInfoValue((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERGeneralizedTime getRevocationTime() {
		return revocationTime;
	}

	/**
	 * The reason, or null when absent.
	 */
	public DEREnumerated getRevocationReason() {
		return revocationReason;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(revocationTime);
		if (revocationReason != null)
			v.add(new DERTaggedObject(true, 0, revocationReason));
		return new DERSequence(v);
	}
}
