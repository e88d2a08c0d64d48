/*
 * Holds one RDN as a growable list of entries. Parsing copies each element of a SET into the list
 * and add appends to it. get turns the entry into an AttributeTypeAndValue on each read, and
 * toASN1Object builds a DER SET from the list as it stands.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

/**
 * RelativeDistinguishedName ::= SET OF AttributeTypeAndValue
 */
public class RelativeDistinguishedName extends ASN1Encodable {
	/**
	 * Mixes raw parsed elements with AttributeTypeAndValue objects added later, which is why get
	 * converts on access.
	 */
	ASN1EncodableVector entries = new ASN1EncodableVector();

	public RelativeDistinguishedName() {
	}

	public RelativeDistinguishedName(ASN1Set set) {
		for (int i = 0; i < set.size(); i++)
			entries.add(set.getObjectAt(i));
	}

	/**
	 * The explicit flag goes to ASN1Set.getInstance to unwrap the tag; the result is then parsed
	 * like any set.
	 */
	public static RelativeDistinguishedName getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Set.getInstance(obj, explicit));
	}

	public static RelativeDistinguishedName getInstance(Object obj) {
		if (obj instanceof RelativeDistinguishedName)
			return (RelativeDistinguishedName) obj;
		if (obj instanceof ASN1Set)
			return new RelativeDistinguishedName((ASN1Set) obj);
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public int size() {
		return entries.size();
	}

	public AttributeTypeAndValue get(int index) {
		return AttributeTypeAndValue.getInstance(entries.get(index));
	}

	public void add(AttributeTypeAndValue entry) {
		entries.add(entry);
	}

	public DERObject toASN1Object() {
		return new DERSet(entries);
	}
}
