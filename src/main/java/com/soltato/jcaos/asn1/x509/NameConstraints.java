/*
 * Models a NameConstraints structure as a SEQUENCE of one or two implicitly tagged
 * AccessDescriptions, permitted under tag 0 and excluded under tag 1. getInstance routes an
 * ASN1Sequence to the parsing constructor, and toASN1Object writes the non-null fields back in the
 * same tag order.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class NameConstraints extends ASN1Encodable {

	AccessDescriptions permittedSubtrees;
	AccessDescriptions excludedSubtrees;
	
	/**
	 * Accepts one or two DERTaggedObject elements with tag 0 before tag 1; an element that is not
	 * tagged fails the cast.
	 */
	public NameConstraints(ASN1Sequence seq) {	
		int seqSize = seq.size();
		int i = 0;
		if( !(0 < seqSize && seqSize <= 2) ) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("NameConstraints"));
		}
		
		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 0 ) {
			DERTaggedObject dt = 
				(DERTaggedObject) seq.getObjectAt(i++);
			permittedSubtrees = AccessDescriptions.getInstance(dt, false);
			seqSize--; 
		}
	
		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 1 ) {
			DERTaggedObject dt = 
				(DERTaggedObject) seq.getObjectAt(i++);
			excludedSubtrees = AccessDescriptions.getInstance(dt, false);
			seqSize--; 
		}

		// A leftover element means a wrong tag or order: [1] then [0] misses tag 0, consumes [1]
		// at the second check and leaves one element, so it throws; [1] alone sets only
		// excludedSubtrees.
		if(seqSize != 0) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("NameConstraints"));
		}

	}
	
	/**
	 * Either argument may be null, and a null field is simply left out of the encoding.
	 */
	public NameConstraints(AccessDescriptions permittedSubtrees,
		AccessDescriptions excludedSubtrees) {
		this.permittedSubtrees = permittedSubtrees;
		this.excludedSubtrees = excludedSubtrees;
	}
	
	public static NameConstraints getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	public static NameConstraints getInstance(Object obj) {
		if(obj instanceof NameConstraints) {
			return (NameConstraints)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new NameConstraints((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public AccessDescriptions getPermittedSubtrees() {
		return permittedSubtrees;
	}

	public AccessDescriptions getExcludedSubtrees() {
		return excludedSubtrees;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vector = new ASN1EncodableVector();
		if(permittedSubtrees != null) {
			vector.add(new DERTaggedObject(false, 0, permittedSubtrees));
		}
		if(excludedSubtrees != null) {
			vector.add(new DERTaggedObject(false, 1, excludedSubtrees));
		}
		return new DERSequence(vector);				
	} 
}
