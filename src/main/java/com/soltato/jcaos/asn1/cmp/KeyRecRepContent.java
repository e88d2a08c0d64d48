package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.tsp.PKIStatusInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * KeyRecRepContent ::= SEQUENCE { status PKIStatusInfo, newSigCert [0] CMPCertificate
 * OPTIONAL, caCerts [1] SEQUENCE OF CMPCertificate OPTIONAL, keyPairHist [2] SEQUENCE OF
 * CertifiedKeyPair OPTIONAL }
 */
public class KeyRecRepContent extends ASN1Encodable {
	PKIStatusInfo status;
	DERObject newSigCert;
	ASN1EncodableVector caCerts;
	ASN1Sequence keyPairHist;

	public KeyRecRepContent(ASN1Sequence seq) {
		if (seq.size() < 1)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("KeyRecRepContent"));
		status = PKIStatusInfo.getInstance(seq.getObjectAt(0));
		for (int i = 1; i < seq.size(); i++) {
			ASN1TaggedObject t = (ASN1TaggedObject) seq.getObjectAt(i);
			if (t.getTagNo() == 0) {
				newSigCert = t.getObject();
			} else if (t.getTagNo() == 1) {
				ASN1Sequence certs = ASN1Sequence.getInstance(t, true);
				caCerts = new ASN1EncodableVector();
				for (int j = 0; j < certs.size(); j++)
					caCerts.add(certs.getObjectAt(j));
			} else {
				keyPairHist = ASN1Sequence.getInstance(t, true);
			}
		}
	}

	public static KeyRecRepContent getInstance(Object obj) {
		if (obj instanceof KeyRecRepContent)
			return (KeyRecRepContent) obj;
		if (obj instanceof ASN1Sequence)
			return new KeyRecRepContent((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public PKIStatusInfo getStatus() {
		return status;
	}

	/**
	 * The new signing certificate, or null.
	 */
	public DERObject getCertificate() {
		return newSigCert;
	}

	/**
	 * The CA certificates, or null.
	 */
	public ASN1EncodableVector getCertPath() {
		return caCerts;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(status);
		if (newSigCert != null)
			v.add(new DERTaggedObject(true, 0, newSigCert));
		if (caCerts != null)
			v.add(new DERTaggedObject(true, 1, new DERSequence(caCerts)));
		if (keyPairHist != null)
			v.add(new DERTaggedObject(true, 2, keyPairHist));
		return new DERSequence(v);
	}
}
