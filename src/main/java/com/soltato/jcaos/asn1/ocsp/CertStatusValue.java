package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERNull;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * CertStatus ::= CHOICE { good [0] IMPLICIT NULL, revoked [1] IMPLICIT RevokedInfo,
 * unknown [2] IMPLICIT NULL }
 */
public class CertStatusValue extends ASN1Encodable implements ASN1Choice {
	int status;
	DEREncodable value;

	/**
	 * good (0) or unknown (2).
	 */
	public CertStatusValue(int status) {
		this.status = status;
		this.value = new DERNull();
	}

	public CertStatusValue(RevokedInfoValue revokedInfo) {
		this.status = 1;
		this.value = revokedInfo;
	}

	public static CertStatusValue getInstance(Object obj) {
		if (obj instanceof CertStatusValue)
			return (CertStatusValue) obj;
		if (obj instanceof ASN1TaggedObject) {
			ASN1TaggedObject t = (ASN1TaggedObject) obj;
			if (t.getTagNo() == 1)
				return new CertStatusValue(RevokedInfoValue.getInstance(ASN1Sequence.getInstance(t, false)));
			return new CertStatusValue(t.getTagNo());
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public int getStatus() {
		return status;
	}

	public DEREncodable getValue() {
		return value;
	}

	public DERObject toASN1Object() {
		return new DERTaggedObject(false, status, value);
	}
}
