/*
 * Parses and builds the EncapsulatedContentInfo SEQUENCE shown below, holding the content type
 * identifier and, when present, the content bytes as an octet string. Parsing, construction from a
 * string identifier, and encoding all treat a null content as absent. The [0] element therefore
 * appears only when bytes were given or parsed.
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
import com.soltato.jcaos.resources.Resource;

/**
 *	<code>EncapsulatedContentInfo ::= SEQUENCE {
 *		eContentType ContentType,
 *		eContent [0] EXPLICIT OCTET STRING OPTIONAL }</code>
 *	<br>
 *	<code>ContentType ::= OBJECT IDENTIFIER</code>
 *
 */
public class EncapsulatedContentInfo extends ASN1Encodable  {
	DERObjectIdentifier contentType;
	ASN1OctetString content;

    public EncapsulatedContentInfo(ASN1Sequence sequence) {
		// The same one-or-two element rule applies as in ContentInfo: a sequence with zero or
		// three elements is rejected.
		if ((sequence.size() <= 0) || (sequence.size() > 2)) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncapsulatedContentInfo"));
		}

		contentType = DERObjectIdentifier.getInstance(sequence.getObjectAt(0));
		if (sequence.size() == 2) {
			// Casting to DERTaggedObject first means an untagged second element fails with
			// ClassCastException before the tag number is checked.
			if (((DERTaggedObject)sequence.getObjectAt(1)).getTagNo() != 0) {
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidTagNo("eContent", 0));
			}
			// Passes true so the octet string is read from inside the explicit tag, matching
			// EXPLICIT in the definition.
			content = ASN1OctetString.getInstance((ASN1TaggedObject)sequence.getObjectAt(1), true);
		}
    }

	public EncapsulatedContentInfo(String contentType) {
		this.contentType = new DERObjectIdentifier(contentType);
		this.content = null;
	}

	/**
	 * A null array leaves content null, which gives the same result as the one-argument
	 * constructor. An empty array is still stored and encoded as a zero-length octet string.
	 */
	public EncapsulatedContentInfo(String contentType, byte[] content) {
		this.contentType = new DERObjectIdentifier(contentType);
		if (content != null) {
			this.content = new DEROctetString(content);
		}
	}

	public static EncapsulatedContentInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static EncapsulatedContentInfo getInstance(Object obj) {
		if (obj instanceof EncapsulatedContentInfo) {
			return (EncapsulatedContentInfo)obj;
		}
		else if (obj instanceof ASN1Sequence) {
			return new EncapsulatedContentInfo((ASN1Sequence)obj);
		}
		else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public DERObjectIdentifier getContentType() {
		return contentType;
	}

	public ASN1OctetString getContent() {
		return content;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector val = new ASN1EncodableVector();

		val.add(contentType);
		if (content != null) {
			// Wraps the octet string in tag 0, which the parsing constructor reads back with
			// explicit tagging.
			val.add(new DERTaggedObject(0, content));
		}

		return new DERSequence(val);
	}
}
