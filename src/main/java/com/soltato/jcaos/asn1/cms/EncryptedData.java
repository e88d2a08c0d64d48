/*
 * Pairs a version INTEGER with an EncryptedContentInfo and converts between that pair and a
 * two-element DER SEQUENCE. Parsing hands the second element to EncryptedContentInfo.getInstance,
 * so that class's own size and tag checks apply to it.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * EncryptedData ::= SEQUENCE { version CMSVersion, encryptedContentInfo EncryptedContentInfo }
 */
public class EncryptedData extends ASN1Encodable {
	DERInteger version;
	EncryptedContentInfo encryptedContentInfo;

	/**
	 * The CMSVersion is stored as the DERInteger it extends.
	 */
	public EncryptedData(CMSVersion version, EncryptedContentInfo encryptedContentInfo) {
		this.version = version;
		this.encryptedContentInfo = encryptedContentInfo;
	}

	public EncryptedData(ASN1Sequence seq) {
		// Fewer than two elements is rejected, and only the first two are read.
		if (seq.size() < 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedData"));
		// The version is read as a plain DERInteger, not converted to CMSVersion.
		version = DERInteger.getInstance(seq.getObjectAt(0));
		encryptedContentInfo = EncryptedContentInfo.getInstance(seq.getObjectAt(1));
	}

	public static EncryptedData getInstance(Object obj) {
		if (obj instanceof EncryptedData)
			return (EncryptedData) obj;
		if (obj instanceof ASN1Sequence)
			return new EncryptedData((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public EncryptedContentInfo getEncryptedContentInfo() {
		return encryptedContentInfo;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(encryptedContentInfo);
		return new DERSequence(v);
	}
}
