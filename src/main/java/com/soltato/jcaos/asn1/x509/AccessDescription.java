package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * AccessDescription ::= SEQUENCE { accessMethod OBJECT IDENTIFIER, accessLocation GeneralName }
 */
public class AccessDescription extends ASN1Encodable {
	DERObjectIdentifier accessMethod;
	GeneralName accessLocation;

	public AccessDescription(ASN1Sequence seq) {
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("AccessDescription"));
		accessMethod = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		accessLocation = GeneralName.getInstance(seq.getObjectAt(1));
	}

	public static AccessDescription getInstance(Object obj) {
		if (obj instanceof AccessDescription)
			return (AccessDescription) obj;
		if (obj instanceof ASN1Sequence)
			return new AccessDescription((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getAccessMethod() {
		return accessMethod;
	}

	public GeneralName getAccessLocation() {
		return accessLocation;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(accessMethod);
		v.add(accessLocation);
		return new DERSequence(v);
	}
}
