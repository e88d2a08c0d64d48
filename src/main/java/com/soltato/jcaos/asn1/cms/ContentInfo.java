/*
 * Parses and builds the ContentInfo SEQUENCE shown below: a content type identifier, followed by
 * optional content under an explicit [0] tag. It also owns the static loopBreak flag. The parsing
 * loops of the sibling set and sequence classes check that flag after each copied element.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/*
 	ContentInfo ::= SEQUENCE {
		contentType ContentType,
		content [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
 */
public class ContentInfo extends ASN1Encodable {
	/**
	 * Process-wide and static. When it is true, each constructor loop that checks it stops after
	 * the first element, so those collections hold at most one entry.
	 */
	public static boolean loopBreak;
	DERObjectIdentifier contentType;
	DEREncodable content;

	public ContentInfo(ASN1Sequence sequence) {
		// Accepts one or two elements; an empty sequence or one with three elements is rejected.
		if ((sequence.size() <= 0) || (sequence.size() > 2)) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("ContentInfo"));
		}

		contentType = DERObjectIdentifier.getInstance(sequence.getObjectAt(0));
		if (sequence.size() == 2) {
			// The second element is cast to DERTaggedObject before its tag is checked, so an
			// untagged element raises ClassCastException rather than the tag error. A tag other
			// than 0, such as [1], is rejected.
			if (((DERTaggedObject)sequence.getObjectAt(1)).getTagNo() != 0) {
				throw new IllegalArgumentException(Resource.getErrMsg_InvalidTagNo("content", 0));
			}
			// Keeps the inner object of the explicit tag, not the tagged wrapper, which is why
			// toASN1Object must wrap it again in tag 0.
			content = ((ASN1TaggedObject)sequence.getObjectAt(1)).getObject();
		}
    }

	public ContentInfo(DERObjectIdentifier contentType, DEREncodable content) {
		this.contentType = contentType;
		this.content = content;
	}

	public ContentInfo(String contentType, DEREncodable content) {
		this(new DERObjectIdentifier(contentType), content);
	}

	public static ContentInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static ContentInfo getInstance(Object obj) {
		if (obj instanceof ContentInfo) {
			return (ContentInfo)obj;
		}
		else if (obj instanceof ASN1Sequence) {
			return new ContentInfo((ASN1Sequence)obj);
		}
		else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public DERObjectIdentifier getContentType() {
		return contentType;
	}

	public DEREncodable getContent() {
		return content;
	}


	public DERObject toASN1Object() {
		ASN1EncodableVector val = new ASN1EncodableVector();

		val.add(contentType);
		// Leaving out the tag when content is null gives a one-element sequence, which the parsing
		// constructor accepts.
		if (content != null) {
			val.add(new DERTaggedObject(0, content));
		}

		return new DERSequence(val);
	}
}
