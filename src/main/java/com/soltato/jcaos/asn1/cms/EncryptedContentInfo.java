/*
 * Models the encrypted-content part of a CMS structure: a content type OID, the cipher's
 * AlgorithmIdentifier and the optional ciphertext. Objects come either from Java values or from a
 * parsed ASN1Sequence via getInstance. toASN1Object writes the fields back in the same order, so a
 * parsed value re-encodes with the same layout. The ciphertext field stays null when absent and is
 * then left out of the encoding.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * EncryptedContentInfo ::= SEQUENCE { contentType ContentType, contentEncryptionAlgorithm
 * AlgorithmIdentifier, encryptedContent [0] IMPLICIT OCTET STRING OPTIONAL }
 */
public class EncryptedContentInfo extends ASN1Encodable {
	DERObjectIdentifier contentType;
	AlgorithmIdentifier contentEncryptionAlgorithm;
	ASN1OctetString encryptedContent;

	public EncryptedContentInfo(DERObjectIdentifier contentType, AlgorithmIdentifier contentEncryptionAlgorithm,
			byte[] encryptedContent) {
		this.contentType = contentType;
		this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
		// A null array leaves the field null, so the encoding then has only two elements.
		if (encryptedContent != null)
			this.encryptedContent = new DEROctetString(encryptedContent);
	}

	public EncryptedContentInfo(ASN1Sequence seq) {
		if (seq.size() < 2 || seq.size() > 3)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedContentInfo"));
		contentType = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
		contentEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
		// A third element must be the [0] tagged object. It is read implicitly, the tag standing
		// in for the OCTET STRING's own tag, and a third element that is not tagged fails the
		// cast.
		if (seq.size() == 3)
			encryptedContent = ASN1OctetString.getInstance((ASN1TaggedObject) seq.getObjectAt(2), false);
	}

	public static EncryptedContentInfo getInstance(Object obj) {
		if (obj instanceof EncryptedContentInfo)
			return (EncryptedContentInfo) obj;
		if (obj instanceof ASN1Sequence)
			return new EncryptedContentInfo((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERObjectIdentifier getContentType() {
		return contentType;
	}

	public AlgorithmIdentifier getContentEncryptionAlgorithm() {
		return contentEncryptionAlgorithm;
	}

	/**
	 * The encrypted content, or null when it is held elsewhere.
	 */
	public ASN1OctetString getEncryptedContent() {
		return encryptedContent;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(contentType);
		v.add(contentEncryptionAlgorithm);
		// Written under implicit tag [0], matching how the sequence constructor reads it.
		if (encryptedContent != null)
			v.add(new DERTaggedObject(false, 0, encryptedContent));
		return new DERSequence(v);
	}
}
