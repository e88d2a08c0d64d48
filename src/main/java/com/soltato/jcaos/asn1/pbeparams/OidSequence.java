/*
 * Holds an ordered list of ASN.1 elements and writes them out as a DER SEQUENCE. The list is
 * filled either from a parsed SEQUENCE or one object identifier at a time. getInstance returns an
 * existing instance unchanged, wraps an ASN1Sequence through the sequence constructor, and rejects
 * any other input with IllegalArgumentException. The sequence constructor reads the static
 * PBEParameter.counter, which other classes in this package also read or change.
 */
package com.soltato.jcaos.asn1.pbeparams;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class OidSequence extends ASN1Encodable {
	/**
	 * Backing store for every accessor; elements keep insertion order, and toASN1Object emits them
	 * in that order.
	 */
	ASN1EncodableVector oids = new ASN1EncodableVector();

	public OidSequence() {
	}

	/**
	 * Copies elements from the given sequence in order; when PBEParameter.counter is nonzero at
	 * entry, only the first element is copied.
	 */
	public OidSequence(ASN1Sequence oids) {
		int counter = PBEParameter.counter;
		int index = 0;

		while(index < oids.size()) {
			this.oids.add(oids.getObjectAt(index));
			++index;
			// leaves after the first element when the shared counter is set
			if (counter != 0) {
				break;
			}
		}
	}

	public static OidSequence getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static OidSequence getInstance(Object obj) {
		if (obj instanceof OidSequence) {
			return (OidSequence)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new OidSequence((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public int size() {
		return this.oids.size();
	}

	/**
	 * Conversion to an object identifier happens on each read rather than when the element was
	 * added, so a parsed element is only turned into an identifier here.
	 */
	public DERObjectIdentifier getOid(int index) {
		return DERObjectIdentifier.getInstance(this.oids.get(index));
	}

	public void add(DERObjectIdentifier oid) {
		this.oids.add(oid);
	}

	/**
	 * Builds the identifier from its string form and leaves format checking to
	 * DERObjectIdentifier.
	 */
	public void addOid(String oid) {
		this.oids.add(new DERObjectIdentifier(oid));
	}

	@Override
	public DERObject toASN1Object() {
		return new DERSequence(this.oids);
	}
}
