/*
 * Pairs a required octet string of data with an optional NameList of details. It is parsed from a
 * sequence whose first element is the data and whose second, if present, is the details, and it
 * encodes in the same order. The class also holds parseFlag, a static flag read by the list
 * parsers and by CertificateTrustList2 in this package. Its value is therefore shared by every
 * instance and thread.
 */
package com.soltato.jcaos.asn1.trust;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class TrustEntry extends ASN1Encodable {
	ASN1OctetString data;
	NameList details;
	
	/**
	 * Read when IdentifierList, NameList, TrustEntryList or CertificateTrustList2 start parsing,
	 * and by CertificateTrustList2 when encoding; setting it affects all of them at once.
	 */
	public static boolean parseFlag = false;
	
	public TrustEntry(ASN1Sequence seq) {
		// Element 0 is always the data. Details are read only when the sequence has exactly two
		// elements, so a one-element sequence leaves them null.
		data = DEROctetString.getInstance(seq.getObjectAt(0));
		if(seq.size() == 2) {
			details = NameList.getInstance(seq.getObjectAt(1));
		}
	}
	
	/**
	 * data 로부터 TrustEntry를 생성한다.
	 */
	public TrustEntry(byte[] data) {
		this.data = new DEROctetString(data);
	}
	
	/**
	 * data, details 로부터 TrustEntry를 생성한다.
	 */
	public TrustEntry(byte[] data, NameList details) {
		this.data = new DEROctetString(data);
		this.details = details;
	}
	
	public static TrustEntry getInstance(Object obj) {
		if(obj instanceof TrustEntry) {
			return (TrustEntry) obj;
		} else if(obj instanceof ASN1Sequence) {
			return new TrustEntry( (ASN1Sequence) obj);
		}
		
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * @return the data
	 */
	public ASN1OctetString getData() {
		return data;
	}

	/**
	 * @return the details
	 */
	public NameList getDetails() {
		return details;
	}

	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();

		v.add(data);

		// A null details field is dropped, giving a one-element sequence.
		if(details != null) {
			v.add(details);
		}

		return new DERSequence(v);
	}	
}
