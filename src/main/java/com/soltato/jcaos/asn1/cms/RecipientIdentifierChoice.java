/*
 * Holds one of two ways to name a recipient: an IssuerAndSerialNumber or a subject key identifier
 * built from octets. getInstance sorts incoming objects by their ASN.1 form. toASN1Object tags the
 * octet form with implicit [0], while an IssuerAndSerialNumber encodes as itself.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.SubjectKeyIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * RecipientIdentifier ::= CHOICE { issuerAndSerialNumber IssuerAndSerialNumber,
 * subjectKeyIdentifier [0] SubjectKeyIdentifier }
 */
public class RecipientIdentifierChoice extends ASN1Encodable implements ASN1Choice {
	DEREncodable choice;

	public RecipientIdentifierChoice(IssuerAndSerialNumber id) {
		this.choice = id;
	}

	public RecipientIdentifierChoice(ASN1OctetString subjectKeyIdentifier) {
		// Only the octets are kept, re-wrapped in a new SubjectKeyIdentifier.
		this.choice = new SubjectKeyIdentifier(subjectKeyIdentifier.getOctets());
	}

	public static RecipientIdentifierChoice getInstance(Object obj) {
		if (obj instanceof RecipientIdentifierChoice)
			return (RecipientIdentifierChoice) obj;
		// The checks go from most specific to most general. An untagged SEQUENCE is read as
		// IssuerAndSerialNumber, tag [0] is read as an implicit OCTET STRING, and a bare OCTET
		// STRING is taken as the key identifier. Any other tag number falls through to the error.
		if (obj instanceof IssuerAndSerialNumber)
			return new RecipientIdentifierChoice((IssuerAndSerialNumber) obj);
		if (obj instanceof ASN1Sequence)
			return new RecipientIdentifierChoice(IssuerAndSerialNumber.getInstance(obj));
		if (obj instanceof ASN1TaggedObject && ((ASN1TaggedObject) obj).getTagNo() == 0)
			return new RecipientIdentifierChoice(ASN1OctetString.getInstance((ASN1TaggedObject) obj, false));
		if (obj instanceof ASN1OctetString)
			return new RecipientIdentifierChoice((ASN1OctetString) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * The IssuerAndSerialNumber, or the SubjectKeyIdentifier (a DEROctetString).
	 */
	public DEREncodable getChoice() {
		return choice;
	}

	public DERObject toASN1Object() {
		if (choice instanceof DEROctetString)
			return new DERTaggedObject(false, 0, choice);
		return choice.getDERObject();
	}
}
