/*
 * Stores private-key attributes as raw elements of an ASN.1 SET, and parses each into a cms
 * Attribute only when it is read by index or looked up by OID. The shared static counter, which
 * PrivateKeyInfo's attribute constructor raises when toggleFlag is set, limits both parsing and
 * lookup to the first element whenever it is non-zero.
 */
package com.soltato.jcaos.asn1.pkcs8;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.oid.VIDObjectIdentifiers;
import com.soltato.jcaos.resources.Resource;

public class PrivateKeyAttributeSet extends ASN1Encodable {
	ASN1EncodableVector attributes;

	/**
	 * The given vector is held by reference, so later changes to it show in this set.
	 */
	public PrivateKeyAttributeSet(ASN1EncodableVector vector) {
		this.attributes = vector;
	}

	public PrivateKeyAttributeSet(ASN1Set set) {
		int counterAtStart = counter;
		this.attributes = new ASN1EncodableVector();

		for (int i = 0; i < set.size(); i++) {
			this.attributes.add(set.getObjectAt(i));
			// a non-zero counter stops after the first element
			if (counterAtStart != 0)
				break;
		}
	}

	/**
	 * The tagged object is unwrapped as a SET, explicitly or implicitly as the explicit argument
	 * says.
	 */
	public static PrivateKeyAttributeSet getInstance(ASN1TaggedObject obj,
			boolean explicit) {
		return getInstance(ASN1Set.getInstance(obj, explicit));
	}

	/**
	 * A PrivateKeyAttributeSet is returned as is; any type other than PrivateKeyAttributeSet or
	 * ASN1Set, null included, throws IllegalArgumentException.
	 */
	public static PrivateKeyAttributeSet getInstance(Object obj) {
		if ((obj instanceof PrivateKeyAttributeSet))
			return (PrivateKeyAttributeSet) obj;

		if ((obj instanceof ASN1Set))
			return new PrivateKeyAttributeSet((ASN1Set) obj);

		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object"));
	}

	public int size() {
		return this.attributes.size();
	}

	public com.soltato.jcaos.asn1.cms.Attribute getAttributeAt(int i) {
		return com.soltato.jcaos.asn1.cms.Attribute
				.getInstance(this.attributes.get(i));
	}

	/**
	 * Walks the attributes in order and returns the first whose type equals oid, or null when none
	 * matches or the set is empty. For example, with counter at 1 and oid matching only the second
	 * attribute, the loop stops after index 0 and returns null.
	 */
	public com.soltato.jcaos.asn1.cms.Attribute getAttributeByOid(
			DERObjectIdentifier oid) {
		int counterAtStart = counter;
		for (int i = 0; i < size(); i++) {
			com.soltato.jcaos.asn1.cms.Attribute attr = getAttributeAt(i);
			if (attr.getType().equals(oid)) {
				return attr;
			}
			// a non-zero counter only checks the first attribute
			if (counterAtStart != 0)
				break;
		}

		return null;
	}

	/**
	 * The stored elements are encoded as a DER SET.
	 */
	public DERObject toASN1Object() {
		return new DERSet(this.attributes);
	}

	public static int counter = 0;
	/**
	 * Alias of VIDObjectIdentifiers.id_randomNum, usable as the oid argument of getAttributeByOid.
	 */
	public static final DERObjectIdentifier randomNumberOid = VIDObjectIdentifiers.id_randomNum;
}
