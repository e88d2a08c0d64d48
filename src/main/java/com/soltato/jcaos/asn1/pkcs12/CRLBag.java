package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#12 ASN.1 CRLBag 오브젝트 클래스
 * 
 */
public class
CRLBag extends ASN1Encodable
{
	// CRLBag ::= SEQUENCE {
	//     crlId		BAG-TYPE.&id		({CRLTypes})
	//     crlValue		[0] EXPLICIT BAG-TYPE.&Type		({CRLTypes}{@crlId})
	// }
	DERObjectIdentifier		bagId;
	/**
	 * Holds the content inside the [0] tag with the tag removed; toASN1Object adds the tag back.
	 */
	DEREncodable			bagValue;

	/**
	 * ASN.1 시퀀스로부터 CRLBag 객체를 생성
	 * 
	 * @param sequence ASN.1 시퀀스
	 */
	public
	CRLBag(ASN1Sequence sequence)
	{
		// Exactly two elements are required: crlId and the tagged crlValue.
		if (sequence.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CRLBag"));
		
		// No check limits crlId to a known CRL type, so any OID is accepted.
		bagId = DERObjectIdentifier.getInstance(sequence.getObjectAt(0));
		// Only the explicit [0] wrapper is removed; the inner value is kept without being parsed
		// as a CRL.
		bagValue = DERTaggedObject.toTaggedObject(sequence.getObjectAt(1)).getObject();
	}

	/**
	 * BagId와 BagValue를 가지는 CRLBag 오브젝트 생성
	 * 
	 * @param bagId CRLBag ID(OID)
	 * @param value CRLBag 값
	 */
	public
	CRLBag(DERObjectIdentifier bagId, DEREncodable value)
	{
		// Neither argument is checked; a null here surfaces only when encoding.
		this.bagId = bagId;
		this.bagValue = value;
	}

	/**
	 * ASN.1 명시적 태그로부터 CRLBag 객체를 생성
	 * 
	 * @param aTagObject ASN.1 명시적 태그
	 * @param bExplicit 명시적 태그 여부
	 * @return CRLBag 객체
	 */
	public static CRLBag 
	getInstance(ASN1TaggedObject aTagObject, boolean bExplicit)
	{
		return getInstance(ASN1Sequence.getInstance(aTagObject, bExplicit));
	}
	
	/**
	 * ASN.1 객체(ASN1Sequence)로부터 CRLBag 객체를 생성
	 * 
	 * @param obj ASN.1 객체
	 * @return CRLBag 객체
	 * 
	 * @exception IllegalArgumentException 유효하지 않은 ASN.1 객체
	 */
	public static CRLBag 
	getInstance(Object obj)
	{
		// An existing CRLBag is returned as the same instance.
		if (obj instanceof CRLBag)
			return (CRLBag)obj;
		else if (obj instanceof ASN1Sequence)
			return new CRLBag((ASN1Sequence) obj);

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * CRLBag ID를 획득한다.
	 * 
	 * @return CRLBag ID(OID)
	 */
	public DERObjectIdentifier
	getBagId()
	{
		return bagId;
	}
	
	/**
	 * CRLBag 값을 획득한다.
	 * 
	 * @return CRLBag 값
	 */
	public DEREncodable
	getBagValue()
	{
		return bagValue;
	}

	/**
	 * ASN.1 CRLBag를 리턴한다.
	 * 
	 * @return ASN.1 CRLBag
	 */
	@Override
	public DERObject 
	toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(bagId);
		// Re-wraps the value in explicit tag 0, mirroring what the sequence constructor strips.
		v.add(new DERTaggedObject(0, bagValue));
		
		return new DERSequence(v);
	}
}
