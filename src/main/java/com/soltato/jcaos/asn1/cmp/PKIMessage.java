/*
 * Holds a whole CMP message: header, body, and optional protection bits and extra certificates.
 * Decoding reads the header and body by position, then up to two explicitly tagged elements.
 * toASN1Object writes the header, the body, [0] protection and [1] certificates in that order,
 * leaving out absent ones.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * PKIMessage ::= SEQUENCE { header PKIHeader, body PKIBody, protection [0] PKIProtection
 * OPTIONAL, extraCerts [1] SEQUENCE OF CMPCertificate OPTIONAL }
 */
public class PKIMessage extends ASN1Encodable {
	PKIHeader header;
	PKIBody body;
	DERBitString protection;
	ASN1EncodableVector extraCerts;

	public PKIMessage(PKIHeader header, PKIBody body, byte[] protection, ASN1EncodableVector extraCerts) {
		this.header = header;
		this.body = body;
		// The protection bytes become a BIT STRING; null leaves it absent.
		if (protection != null)
			this.protection = new DERBitString(protection);
		// The vector is stored as given, and null means no extra certificates.
		this.extraCerts = extraCerts;
	}

	public PKIMessage(ASN1Sequence seq) {
		// Two required elements plus at most two tagged ones, so 2 to 4 in all.
		if (seq.size() < 2 || seq.size() > 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PKIMessage"));
		header = PKIHeader.getInstance(seq.getObjectAt(0));
		body = PKIBody.getInstance(seq.getObjectAt(1));
		for (int i = 2; i < seq.size(); i++) {
			// Elements after the body must be tagged objects; any other type fails the cast with
			// ClassCastException.
			ASN1TaggedObject t = (ASN1TaggedObject) seq.getObjectAt(i);
			// Only tag 0 is read as protection; any other tag number, not only 1, is read as the
			// certificate list.
			if (t.getTagNo() == 0) {
				protection = DERBitString.getInstance(t, true);
			} else {
				ASN1Sequence certs = ASN1Sequence.getInstance(t, true);
				// A fresh vector is built for each list, so a second list element replaces the
				// first.
				extraCerts = new ASN1EncodableVector();
				for (int j = 0; j < certs.size(); j++)
					extraCerts.add(certs.getObjectAt(j));
			}
		}
	}

	/**
	 * Anything but an instance or an ASN1Sequence, null included, throws.
	 */
	public static PKIMessage getInstance(Object obj) {
		if (obj instanceof PKIMessage)
			return (PKIMessage) obj;
		if (obj instanceof ASN1Sequence)
			return new PKIMessage((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public PKIHeader getHeader() {
		return header;
	}

	public PKIBody getBody() {
		return body;
	}

	/**
	 * The protection, or null when the message has none.
	 */
	public DERBitString getProtection() {
		return protection;
	}

	/**
	 * The extra certificates, or null when there are none.
	 */
	public ASN1EncodableVector getExtraCerts() {
		return extraCerts;
	}

	/**
	 * Header and body always come first. The optional parts follow in tag order, each wrapped in
	 * an explicit tag, and the certificates are rebuilt as a SEQUENCE.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(header);
		v.add(body);
		if (protection != null)
			v.add(new DERTaggedObject(true, 0, protection));
		if (extraCerts != null)
			v.add(new DERTaggedObject(true, 1, new DERSequence(extraCerts)));
		return new DERSequence(v);
	}
}
