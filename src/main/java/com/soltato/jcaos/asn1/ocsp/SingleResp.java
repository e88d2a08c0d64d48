/*
 * Models one certificate's status entry in an OCSP response. It is either built from Java values,
 * with the dates turned into GeneralizedTime, or parsed from a sequence. toASN1Object writes the
 * three required fields first, then whichever tagged optional fields are non-null.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.resources.Resource;

import java.util.Date;

/**
 * SingleResponse ::= SEQUENCE { certID CertID, certStatus CertStatus, thisUpdate
 * GeneralizedTime, nextUpdate [0] EXPLICIT GeneralizedTime OPTIONAL, singleExtensions [1]
 * EXPLICIT Extensions OPTIONAL }
 */
public class SingleResp extends ASN1Encodable {
	CertId certId;
	CertStatusValue certStatus;
	DERGeneralizedTime thisUpdate;
	DERGeneralizedTime nextUpdate;
	Extensions singleExtensions;

	public SingleResp(CertId certId, CertStatusValue certStatus, Date thisUpdate, Date nextUpdate, Extensions singleExtensions) {
		this.certId = certId;
		this.certStatus = certStatus;
		this.thisUpdate = new DERGeneralizedTime(thisUpdate);
		// nextUpdate is optional. Leaving it null makes toASN1Object omit the [0] element.
		if (nextUpdate != null)
			this.nextUpdate = new DERGeneralizedTime(nextUpdate);
		this.singleExtensions = singleExtensions;
	}

	public SingleResp(ASN1Sequence seq) {
		// Three required fields plus at most two tagged optional ones allow a size of 3 to 5.
		if (seq.size() < 3 || seq.size() > 5)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SingleResponse"));
		certId = CertId.getInstance(seq.getObjectAt(0));
		certStatus = CertStatusValue.getInstance(seq.getObjectAt(1));
		thisUpdate = DERGeneralizedTime.getInstance(seq.getObjectAt(2));
		for (int i = 3; i < seq.size(); i++) {
			// Each element after thisUpdate is cast to a tagged object and dispatched by tag
			// number, so the two optional fields may come in either order. Tag 0 is read as
			// nextUpdate, tag 1 as extensions, and any other tag number is passed over without
			// error.
			ASN1TaggedObject t = (ASN1TaggedObject) seq.getObjectAt(i);
			if (t.getTagNo() == 0)
				nextUpdate = DERGeneralizedTime.getInstance(t, true);
			else if (t.getTagNo() == 1)
				singleExtensions = Extensions.getInstance(t, true);
		}
	}

	public static SingleResp getInstance(Object obj) {
		if (obj instanceof SingleResp)
			return (SingleResp) obj;
		if (obj instanceof ASN1Sequence)
			return new SingleResp((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public CertId getCertId() {
		return certId;
	}

	public CertStatusValue getCertStatus() {
		return certStatus;
	}

	public DERGeneralizedTime getThisUpdate() {
		return thisUpdate;
	}

	public DERGeneralizedTime getNextUpdate() {
		return nextUpdate;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(certId);
		v.add(certStatus);
		v.add(thisUpdate);
		if (nextUpdate != null)
			v.add(new DERTaggedObject(true, 0, nextUpdate));
		if (singleExtensions != null)
			v.add(new DERTaggedObject(true, 1, singleExtensions));
		return new DERSequence(v);
	}
}
