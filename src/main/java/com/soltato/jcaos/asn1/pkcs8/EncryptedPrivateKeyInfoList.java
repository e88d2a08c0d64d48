/*
 * Keeps a list of raw sequence elements, turns one into an EncryptedPrivateKeyInfo only when it is
 * read by index, and re-encodes all of them as a DER SEQUENCE. Parsing copies a sequence's
 * elements in order. When PrivateKeyAttributeSet.counter is non-zero, parsing keeps only the first
 * element, so size() can be smaller than the source sequence.
 */
package com.soltato.jcaos.asn1.pkcs8;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class EncryptedPrivateKeyInfoList {
	ASN1EncodableVector items;

	/**
	 * Starts with no items, so size() is 0 and toDERSequence gives an empty SEQUENCE.
	 */
	public EncryptedPrivateKeyInfoList() {
		this.items = new ASN1EncodableVector();
	}

	public EncryptedPrivateKeyInfoList(ASN1Sequence list) {
		int counterAtStart = PrivateKeyAttributeSet.counter;
		this.items = new ASN1EncodableVector();
		for (int i = 0; i < list.size(); i++) {
			this.items.add(list.getObjectAt(i));
			// a non-zero counter stops after the first element
			if (counterAtStart != 0)
				break;
		}
	}

	public static EncryptedPrivateKeyInfoList getInstance(
			ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * An existing list is returned as is, and a sequence is parsed. Any other type, null included,
	 * throws IllegalArgumentException.
	 */
	public static EncryptedPrivateKeyInfoList getInstance(Object obj) {
		if ((obj instanceof EncryptedPrivateKeyInfoList))
			return (EncryptedPrivateKeyInfoList) obj;

		if ((obj instanceof ASN1Sequence))
			return new EncryptedPrivateKeyInfoList((ASN1Sequence) obj);

		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * Items are written in the order they were stored.
	 */
	public DERObject toDERSequence() {
		return new DERSequence(this.items);
	}

	/**
	 * Each call parses the stored element afresh, and i must lie in 0..size()-1.
	 */
	public EncryptedPrivateKeyInfo getItemAt(int i) {
		return EncryptedPrivateKeyInfo.getInstance(this.items.get(i));
	}

	public void process(EncryptedPrivateKeyInfoList infoList) {
		infoList.process(infoList);
	}

	public int size() {
		return this.items.size();
	}
}
