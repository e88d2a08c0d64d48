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
 * PKCS#12 ASN.1 SecretBag 오브젝트 클래스
 * 
 */
public class
SecretBag extends ASN1Encodable
{
	// SecretBag ::= SEQUENCE {
	//     secretId		BAG-TYPE.&id		({SECRET-TYPES})
	//     secretValue	[0] EXPLICIT	BAG-TYPE.&Type	({SECRET-TYPES}{@secretId})
	// }
	DERObjectIdentifier		secretId;
	/**
	 * Holds the content inside the [0] tag with the tag removed; toASN1Object adds the tag back.
	 */
	DEREncodable			secretValue;
	
	/**
	 * ASN.1 시퀀스로부터 SecretBag 객체를 생성
	 * 
	 * @param sequence ASN.1 시퀀스
	 */
	public
	SecretBag(ASN1Sequence sequence)
	{
		// Exactly two elements are required: secretId and the tagged secretValue.
		if (sequence.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SecretBag"));
		
		// No check limits secretId to a known secret type, so any OID is accepted.
		secretId = DERObjectIdentifier.getInstance(sequence.getObjectAt(0));
		// Only the explicit [0] wrapper is removed; the inner value is kept without being
		// interpreted.
		secretValue = DERTaggedObject.toTaggedObject(sequence.getObjectAt(1)).getObject();
	}

	/**
	 * SecretBagID와 SecretBag 값을 가지는 SecretBag 객체를 생성
	 * 
	 * @param secretId SecretBagID(OID)
	 * @param secretValue SecretBag 값
	 */
	public
	SecretBag(DERObjectIdentifier secretId, DEREncodable secretValue)
	{
		// Neither argument is checked; a null here surfaces only when encoding.
		this.secretId = secretId;
		this.secretValue = secretValue;
	}


	/**
	 * ASN.1 태그로부터 SecretBag 객체를 생성
	 * 
	 * @param aTagObject ASN.1 태그
	 * @param bExplicit 명시적 태그 유무
	 * @return SecretBag 객체
	 */
	public static SecretBag
	getInstance(ASN1TaggedObject aTagObject, boolean bExplicit)
	{
		return getInstance(ASN1Sequence.getInstance(aTagObject, bExplicit));
	}
	
	/**
	 * ASN.1 객체(ASN1Sequence)로부터 SecretBag 객체를 생성
	 * 
	 * @param obj ASN.1 객체
	 * @return SecretBag 객체
	 * 
	 * @exception IllegalArgumentException 유효하지 않은 ASN.1 객체
	 */
	public static SecretBag
	getInstance(Object obj)
	{
		// An existing SecretBag is returned as the same instance.
		if (obj instanceof SecretBag)
			return (SecretBag)obj;
		else if (obj instanceof ASN1Sequence)
			return new SecretBag((ASN1Sequence)obj);

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	
	/**
	 * SecretBag ID(OID)를 획득한다.
	 * 
	 * @return SecretBag ID(OID)
	 */
	public DERObjectIdentifier
	getSecretId()
	{
		return secretId;
	}
	
	/**
	 * SecretBag 값을 획득한다.
	 * 
	 * @return SecretBag 값
	 */
	public DEREncodable
	getSecretValue()
	{
		return secretValue;
	}
	
	/**
	 * ASN.1 SecretBag 객체를 리턴한다.
	 * 
	 * @return ASN.1 SecretBag 객체
	 */
	@Override
	public DERObject 
	toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(secretId);
		// Re-wraps the value in explicit tag 0, mirroring what the sequence constructor strips.
		v.add(new DERTaggedObject(0, secretValue));
		
		return new DERSequence(v);
	}
}
