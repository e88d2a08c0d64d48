package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * EnvelopedData ::= SEQUENCE { version CMSVersion, originatorInfo [0] IMPLICIT OriginatorInfo
 * OPTIONAL, recipientInfos RecipientInfos, encryptedContentInfo EncryptedContentInfo,
 * unprotectedAttrs [1] IMPLICIT UnprotectedAttributes OPTIONAL }
 */
public class EnvelopedDataStructure extends ASN1Encodable {
	DERInteger version;
	ASN1Sequence originatorInfo;
	RecipientInfoSet recipientInfos;
	EncryptedContentInfo encryptedContentInfo;
	ObjectSequence unprotectedAttributes;

	public EnvelopedDataStructure(int version, RecipientInfoSet recipientInfos, EncryptedContentInfo encryptedContentInfo) {
		this(version, null, recipientInfos, encryptedContentInfo, null);
	}

	public EnvelopedDataStructure(int version, ASN1Sequence originatorInfo, RecipientInfoSet recipientInfos,
			EncryptedContentInfo encryptedContentInfo, ObjectSequence unprotectedAttributes) {
		this.version = new DERInteger(version);
		this.originatorInfo = originatorInfo;
		this.recipientInfos = recipientInfos;
		this.encryptedContentInfo = encryptedContentInfo;
		this.unprotectedAttributes = unprotectedAttributes;
	}

	public EnvelopedDataStructure(ASN1Sequence seq) {
		int pos = 0;
		version = DERInteger.getInstance(seq.getObjectAt(pos++));
		if (seq.getObjectAt(pos) instanceof ASN1TaggedObject)
			originatorInfo = ASN1Sequence.getInstance((ASN1TaggedObject) seq.getObjectAt(pos++), false);
		recipientInfos = RecipientInfoSet.getInstance(ASN1Set.getInstance(seq.getObjectAt(pos++)));
		encryptedContentInfo = EncryptedContentInfo.getInstance(seq.getObjectAt(pos++));
		if (pos < seq.size())
			unprotectedAttributes = ObjectSequence.getInstance(
					ASN1Sequence.getInstance((ASN1TaggedObject) seq.getObjectAt(pos++), false));
		if (pos != seq.size())
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EnvelopedData"));
	}

	public static EnvelopedDataStructure getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static EnvelopedDataStructure getInstance(Object obj) {
		if (obj instanceof EnvelopedDataStructure)
			return (EnvelopedDataStructure) obj;
		if (obj instanceof ASN1Sequence)
			return new EnvelopedDataStructure((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public ASN1Sequence getOriginatorInfo() {
		return originatorInfo;
	}

	public RecipientInfoSet getRecipientInfos() {
		return recipientInfos;
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public ObjectSequence getUnprotectedAttributes() {
		return unprotectedAttributes;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		if (originatorInfo != null)
			v.add(new DERTaggedObject(false, 0, originatorInfo));
		v.add(recipientInfos);
		v.add(encryptedContentInfo);
		if (unprotectedAttributes != null)
			v.add(new DERTaggedObject(false, 1, unprotectedAttributes));
		return new DERSequence(v);
	}
}
