/*
 * Models one key-transport recipient: version, the recipient identifier, the algorithm used to
 * encrypt the content key, and the encrypted key bytes. It converts between Java values and a DER
 * SEQUENCE of exactly four elements in that fixed order. The identifier's own encoding is handed
 * to RecipientIdentifierChoice.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

/**
 * KeyTransRecipientInfo ::= SEQUENCE { version CMSVersion, rid RecipientIdentifier,
 * keyEncryptionAlgorithm AlgorithmIdentifier, encryptedKey OCTET STRING }
 */
public class KeyTransRecipientInfo extends ASN1Encodable {
	DERInteger version;
	RecipientIdentifierChoice rid;
	AlgorithmIdentifier keyEncryptionAlgorithm;
	ASN1OctetString encryptedKey;

	/**
	 * The int version is wrapped in a DERInteger and the key bytes in a DEROctetString when the
	 * object is built.
	 */
	public KeyTransRecipientInfo(int version, RecipientIdentifierChoice rid, AlgorithmIdentifier keyEncryptionAlgorithm,
			byte[] encryptedKey) {
		this.version = new DERInteger(version);
		this.rid = rid;
		this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
		this.encryptedKey = new DEROctetString(encryptedKey);
	}

	public KeyTransRecipientInfo(ASN1Sequence seq) {
		// All four fields are required, so any size other than 4 is rejected before any element is
		// read.
		if (seq.size() != 4)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("KeyTransRecipientInfo"));
		version = DERInteger.getInstance(seq.getObjectAt(0));
		// The identifier may arrive as a plain SEQUENCE or a [0] tagged object;
		// RecipientIdentifierChoice decides which.
		rid = RecipientIdentifierChoice.getInstance(seq.getObjectAt(1));
		keyEncryptionAlgorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(2));
		encryptedKey = ASN1OctetString.getInstance(seq.getObjectAt(3));
	}

	public static KeyTransRecipientInfo getInstance(Object obj) {
		if (obj instanceof KeyTransRecipientInfo)
			return (KeyTransRecipientInfo) obj;
		if (obj instanceof ASN1Sequence)
			return new KeyTransRecipientInfo((ASN1Sequence) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public DERInteger getVersion() {
		return version;
	}

	public RecipientIdentifierChoice getRid() {
		return rid;
	}

	public AlgorithmIdentifier getKeyEncryptionAlgorithm() {
		return keyEncryptionAlgorithm;
	}

	public ASN1OctetString getEncryptedKey() {
		return encryptedKey;
	}

	/**
	 * The order here must match the order the sequence constructor reads, or a round trip would
	 * put fields in the wrong places.
	 */
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(rid);
		v.add(keyEncryptionAlgorithm);
		v.add(encryptedKey);
		return new DERSequence(v);
	}
}
