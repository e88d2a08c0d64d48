/*
 * Holds the unsigned body of a certificate request: version, subject name, public key info and an
 * optional attribute set. Built in code it uses version 0; parsed from a sequence it keeps
 * whatever version is present. In both directions the attribute set is carried under an implicit
 * [0] tag.
 */
package com.soltato.jcaos.asn1.pkcs10;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.attribute.Set;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.asn1.x509.SubjectPublicKeyInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * CertificationRequestInfo ::= SEQUENCE { version INTEGER (0), subject Name,
 * subjectPKInfo SubjectPublicKeyInfo, attributes [0] IMPLICIT Attributes }
 */
public class CertificationRequestInfo extends ASN1Encodable {
	/**
	 * Initialized to 0, and the building constructor never changes it, so only a parsed request
	 * can carry another version.
	 */
	DERInteger version = new DERInteger(0);
	Name subject;
	SubjectPublicKeyInfo subjectPublicKeyInfo;
	Set attributes;

	public CertificationRequestInfo(Name subject, SubjectPublicKeyInfo subjectPublicKeyInfo, Set attributes) {
		this.subject = subject;
		this.subjectPublicKeyInfo = subjectPublicKeyInfo;
		this.attributes = attributes;
	}

	public CertificationRequestInfo(ASN1Sequence seq) {
		// Three required fields plus the optional attributes allow a size of 3 or 4.
		if (seq.size() < 3 || seq.size() > 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertificationRequestInfo"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		subject = Name.getInstance(seq.getObjectAt(1));
		subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(2));
		if (seq.size() == 4)
			attributes = Set.getInstance((ASN1TaggedObject) seq.getObjectAt(3), false);
	}

	public static CertificationRequestInfo getInstance(Object obj) {
		if (obj instanceof CertificationRequestInfo)
			return (CertificationRequestInfo) obj;
		if (obj instanceof ASN1Sequence)
			return new CertificationRequestInfo((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public Name getSubject() {
		return subject;
	}

	public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
		return subjectPublicKeyInfo;
	}

	/**
	 * The attributes, or null when the request carries none.
	 */
	public Set getAttributes() {
		return attributes;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(subject);
		v.add(subjectPublicKeyInfo);
		if (attributes != null)
			v.add(new DERTaggedObject(false, 0, attributes));
		return new DERSequence(v);
	}
}
