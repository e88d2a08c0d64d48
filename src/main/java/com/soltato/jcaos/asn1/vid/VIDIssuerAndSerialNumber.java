/*
 * Pairs an issuer name with a serial number, the content VIDInfo carries under tag 3, and converts
 * it to and from a two-element DER sequence with the issuer first.
 */
package com.soltato.jcaos.asn1.vid;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class VIDIssuerAndSerialNumber extends ASN1Encodable {
	Name issuer;
	DERInteger serialNumber;
	
	/**
	 * Exactly two elements are required: position 0 is read as a Name and position 1 as an
	 * integer, and any other count throws.
	 */
	public VIDIssuerAndSerialNumber(ASN1Sequence seq) {
		if (seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("IssuerAndSerialNumber"));
		
		this.issuer = Name.getInstance(seq.getObjectAt(0));
		this.serialNumber = DERInteger.getInstance(seq.getObjectAt(1));
	}
	
	/**
	 * The BigInteger is wrapped in a DERInteger so both constructors store the same field type
	 * that toASN1Object encodes.
	 */
	public VIDIssuerAndSerialNumber(Name issuer, BigInteger serialNumber) {
		this.issuer = issuer;
		this.serialNumber = new DERInteger(serialNumber);
	}
	
	public static VIDIssuerAndSerialNumber fromTagged(ASN1TaggedObject tag, boolean explict) {
		return new VIDIssuerAndSerialNumber(ASN1Sequence.getInstance(tag, explict));
	}
	
	/**
	 * An existing instance is returned as is and a bare sequence is parsed. Tagged input has to go
	 * through fromTagged, since any other type throws.
	 */
	public static VIDIssuerAndSerialNumber fromObject(Object obj) {
		if (obj instanceof VIDIssuerAndSerialNumber) {
			return (VIDIssuerAndSerialNumber) obj;
		} else if (obj instanceof ASN1Sequence) {
			return new VIDIssuerAndSerialNumber((ASN1Sequence) obj);
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}
	
	public Name getIssuer() {
		return this.issuer;
	}
	
	public DERInteger getSerialNumber() {
		return this.serialNumber;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.issuer);
		v.add(this.serialNumber);
		
		return new DERSequence(v);
	}

}
