/*
 * Parses and builds an ASN.1 sequence of up to six optional context-tagged fields, tags 0 to 5: a
 * distribution point name, four boolean flags and a reason bit string. The sequence constructor
 * walks the elements in tag order. It consumes each element whose tag matches the next expected
 * tag and rejects anything left over. toASN1Object writes the fields back with implicit tags in
 * the same order. The boolean getters report FALSE for absent fields and the encoder drops any
 * flag that is not true, so a flag set to false is written as absent.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERBoolean;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class IssuingDistributionPoint extends ASN1Encodable {

	/**
	 * A null field means the element is absent; the getters and toASN1Object rely on this.
	 */
	DistributionPointName distributionPoint;
	DERBoolean onlyContainsUserCerts;
	DERBoolean onlyContainsCACerts;
	DERBitString onlySomeReasons;
	DERBoolean indirectCRL;
	DERBoolean onlyContainsAttributeCerts;

	public IssuingDistributionPoint() {}	
	
	public IssuingDistributionPoint(ASN1Sequence seq) {
		// Six distinct tags allow at most six elements, so a longer sequence is rejected before
		// any element is cast.
		if(seq.size() > 6) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuingDistributionPoint"));
		}
		
		// seqSize counts elements not yet consumed and i indexes the next unread one; each
		// matching branch advances both. For example, [tag 1, tag 4] skips tag 0, consumes tag 1
		// (i=1, seqSize=1), skips tags 2 and 3, then consumes tag 4 (seqSize=0).
		int seqSize = seq.size();
		int i = 0;

		// Every element is cast to DERTaggedObject, so an untagged element fails with
		// ClassCastException rather than the format error.
		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(0)).getTagNo() == 0) {

			DERTaggedObject dt = (DERTaggedObject)seq.getObjectAt(i);
			// The false argument reads the name with implicit tagging, matching the encoder.
			distributionPoint = DistributionPointName.getInstance(dt, false);
			seqSize--; i++;

		} 
		
		// Tags must ascend: if tag 2 comes before tag 1, tag 1 is never reached and stays
		// unconsumed.
		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 1) {
			DERTaggedObject dt = 
				(DERTaggedObject) seq.getObjectAt(i++);
		
			onlyContainsUserCerts = DERBoolean.getInstance(dt, false);	
			seqSize--; 
		}

		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 2) {
			DERTaggedObject dt = 
				(DERTaggedObject) seq.getObjectAt(i++);
		
			onlyContainsCACerts = DERBoolean.getInstance(dt, false);
			seqSize--; 
		}

		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 3) {
		
			DERTaggedObject dt = 
				(DERTaggedObject) seq.getObjectAt(i++);
		
			onlySomeReasons = DERBitString.getInstance(dt, false);
			seqSize--; 
		}

		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 4) {
		
			DERTaggedObject dt = 
					(DERTaggedObject) seq.getObjectAt(i++);
		
			indirectCRL = DERBoolean.getInstance(dt, false);
			seqSize--; 
		}

		if(seqSize > 0 && 
			((DERTaggedObject)seq.getObjectAt(i)).getTagNo() == 5) {
		
			DERTaggedObject dt = 
				(DERTaggedObject) seq.getObjectAt(i++);
		
			onlyContainsAttributeCerts = DERBoolean.getInstance(dt, false);	
			seqSize--; 
		}

		// Any unconsumed element fails here, whether it is out of order, has an unknown tag or is
		// a duplicate such as [tag 1, tag 1].
		if(seqSize != 0) {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuingDistributionPoint"));
		}

	}	

	/**
	 * Only the name is set; every flag and the reasons stay absent.
	 */
	public IssuingDistributionPoint(DistributionPointName distributionPoint) {
		this.distributionPoint = distributionPoint;
	}
		
	/**
	 * The tagged object is unwrapped into a sequence, with explicit choosing how the tag encloses
	 * it, and then parsed.
	 */
	public static IssuingDistributionPoint getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}

	/**
	 * An existing instance is returned as is; anything other than a sequence, including null, is
	 * rejected.
	 */
	public static IssuingDistributionPoint getInstance(Object obj) {
		if(obj instanceof IssuingDistributionPoint) {
			return (IssuingDistributionPoint)obj;
		} else if (obj instanceof ASN1Sequence) {
			return new IssuingDistributionPoint((ASN1Sequence)obj);
		} else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}

	public DistributionPointName getDistributionPoint() {
		return distributionPoint;
	}

	/**
	 * The value is stored and returned through getOnlySomeReasons as a DERBitString; passing null
	 * makes the field absent again.
	 */
	public void setOnlySomeReasons(ReasonFlags onlySomeReasons) {
		this.onlySomeReasons = onlySomeReasons;
	}

	public void setOnlyContainsUserCerts(boolean onlyContainsUserCerts) {
		this.onlyContainsUserCerts = DERBoolean.getInstance(onlyContainsUserCerts);
	}

	/**
	 * Callers never get null; an absent flag reads as FALSE.
	 */
	public DERBoolean getOnlyContainsUserCerts() {
		if (onlyContainsUserCerts == null)
			return DERBoolean.FALSE;
		return onlyContainsUserCerts;
	}

	public void setOnlyContainsCACerts(boolean onlyContainsCACerts) {
		this.onlyContainsCACerts = DERBoolean.getInstance(onlyContainsCACerts);
	}

	public DERBoolean getOnlyContainsCACerts() {
		if (onlyContainsCACerts == null)
			return DERBoolean.FALSE;
		return onlyContainsCACerts;
	}

	public void setIndirectCRL(boolean indirect) {
		this.indirectCRL = DERBoolean.getInstance(indirect);
	}

	/**
	 * Unlike the boolean getters, this returns null when the reasons are absent.
	 */
	public DERBitString getOnlySomeReasons() {
		return onlySomeReasons;
	}

	public void setOnlyContainsAttributeCerts(boolean onlyContainsAttributeCerts) {
		this.onlyContainsAttributeCerts = DERBoolean.getInstance(onlyContainsAttributeCerts);
	}

	public DERBoolean getIndirectCRL() {
		if (indirectCRL == null)
			return DERBoolean.FALSE;
		return indirectCRL;
	}

	public DERBoolean getOnlyContainsAttributeCerts() {
		if(onlyContainsAttributeCerts == null)
			return DERBoolean.FALSE;
		return onlyContainsAttributeCerts;
	}

	@Override
	public DERObject toASN1Object() {
		// Fields are appended in tag order 0 to 5, so the sequence constructor can read this
		// output back.
		ASN1EncodableVector vec = new ASN1EncodableVector();
		if(distributionPoint != null) {
			vec.add(new DERTaggedObject(false, 0, distributionPoint));
		}
		
		// A false flag is left out, which the getters report as FALSE anyway.
		if(onlyContainsUserCerts != null &&
			onlyContainsUserCerts.isTrue()) {
			vec.add( new DERTaggedObject(false, 1, onlyContainsUserCerts) );
		}

		if(onlyContainsCACerts != null &&
			onlyContainsCACerts.isTrue()) {
			vec.add( new DERTaggedObject(false, 2, onlyContainsCACerts) );	
		}	
		
		if(onlySomeReasons != null) {
			vec.add( new DERTaggedObject(false, 3, onlySomeReasons) );
		}

		if(indirectCRL != null &&
			indirectCRL.isTrue()) {
			vec.add( new DERTaggedObject(false, 4, indirectCRL) );
		}	
	
		if(onlyContainsAttributeCerts != null &&
			onlyContainsAttributeCerts.isTrue()) {
			vec.add( new DERTaggedObject(false, 5, onlyContainsAttributeCerts) );
		}	

		return new DERSequence(vec);
	} 
}
