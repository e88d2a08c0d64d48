/*
 * Holds a certificate validity window as a pair of Time values, notBefore and notAfter. It is
 * parsed from a two-element sequence or built from Time objects, strings or Dates, where strings
 * and Dates go through Time's year-based choice of UTCTime or GeneralizedTime. toASN1Object writes
 * notBefore, then notAfter.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

import java.util.Date;

public class Validity
	extends ASN1Encodable {
	
	Time notBefore, notAfter;

	public Validity(ASN1Sequence seq) {
		// Exactly two elements are required, and a missing or extra bound is rejected before
		// either is read.
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Validity"));
		notBefore = Time.getInstance(seq.getObjectAt(0));
		notAfter = Time.getInstance(seq.getObjectAt(1));
	}

	public Validity(Time notBefore, Time notAfter) {
		this.notBefore = notBefore;
		this.notAfter = notAfter;
	}
	
	/**
	 * Each bound chooses its encoding on its own, so a window from 2040 to 2060 mixes a UTCTime
	 * with a GeneralizedTime.
	 */
	public Validity(String notBefore, String notAfter){
		this.notBefore = new Time(notBefore);
		this.notAfter = new Time(notAfter);
	}
	
	public Validity(Date notBefore, Date notAfter){
		this.notBefore = new Time(notBefore);
		this.notAfter = new Time(notAfter);
	}
	
	public static Validity getInstance(ASN1TaggedObject obj, boolean explicit){
		return Validity.getInstance(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public static Validity getInstance(Object obj){
		if(obj instanceof Validity){
			return (Validity)obj;
		}else if(obj instanceof ASN1Sequence){
			return new Validity((ASN1Sequence)obj);
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public Time getNotBefore(){
		return notBefore;
	}
	
	public Time getNotAfter(){
		return notAfter;
	}
	
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(notBefore);
		vec.add(notAfter);
		return new DERSequence(vec);
	}

}
