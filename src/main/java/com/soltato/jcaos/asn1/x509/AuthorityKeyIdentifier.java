/*
 * Parses and writes the authority key identifier extension value. Its three fields are all
 * optional and are told apart only by their context tag numbers. The constructor reads each
 * element by its tag, and toASN1Object writes back only the fields that are set, always in tag
 * order 0, 1, 2.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * AuthorityKeyIdentifier ::= SEQUENCE { keyIdentifier [0] OCTET STRING OPTIONAL,
 * authorityCertIssuer [1] GeneralNames OPTIONAL, authorityCertSerialNumber [2] INTEGER OPTIONAL }
 */
public class AuthorityKeyIdentifier extends ASN1Encodable {
	ASN1OctetString keyIdentifier;
	GeneralNames authorityCertIssuer;
	DERInteger authorityCertSerialNumber;

	public AuthorityKeyIdentifier(ASN1Sequence seq) {
		// Elements may come in any order, but each must be a tagged object. An empty sequence
		// leaves all three fields null, and a repeated tag keeps the last value read.
		for (int i = 0; i < seq.size(); i++) {
			ASN1TaggedObject t = ASN1TaggedObject.getInstance(seq.getObjectAt(i));
			switch (t.getTagNo()) {
			case 0:
				// The tags are implicit (false), so the tagged content is read directly as the
				// octet string, name list or integer.
				keyIdentifier = ASN1OctetString.getInstance(t, false);
				break;
			case 1:
				authorityCertIssuer = GeneralNames.getInstance(t, false);
				break;
			case 2:
				authorityCertSerialNumber = DERInteger.getInstance(t, false);
				break;
			default:
				// A tag number outside 0..2 rejects the whole value.
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("AuthorityKeyIdentifier"));
			}
		}
	}

	public static AuthorityKeyIdentifier getInstance(Object obj) {
		if (obj instanceof AuthorityKeyIdentifier)
			return (AuthorityKeyIdentifier) obj;
		if (obj instanceof ASN1Sequence)
			return new AuthorityKeyIdentifier((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public ASN1OctetString getKeyIdentifier() {
		return keyIdentifier;
	}

	public GeneralNames getAuthorityCertIssuer() {
		return authorityCertIssuer;
	}

	public DERInteger getAuthorityCertSerialNumber() {
		return authorityCertSerialNumber;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		// Null fields are skipped, so an identifier holding only keyIdentifier encodes as a
		// one-element sequence.
		if (keyIdentifier != null)
			v.add(new DERTaggedObject(false, 0, keyIdentifier));
		if (authorityCertIssuer != null)
			v.add(new DERTaggedObject(false, 1, authorityCertIssuer));
		if (authorityCertSerialNumber != null)
			v.add(new DERTaggedObject(false, 2, authorityCertSerialNumber));
		return new DERSequence(v);
	}
}
