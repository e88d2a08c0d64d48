package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#12 ASN.1 AuthenticatedSafe 오브젝트 클래스
 *  
 */
public class
AuthenticatedSafe extends ASN1Encodable
{
	/*
	 * ASN.1 정의
	 * 
	 * AuthenticatedSafe ::= SEQUENCE OF ContentInfo
	 */
	ASN1EncodableVector contents = new ASN1EncodableVector();
	
	/**
	 * AuthenticatedSafe 객체를 생성
	 */
	public
	AuthenticatedSafe()
	{}
	
	/**
	 * ASN.1 시퀀스로부터 AuthenticatedSafe 객체를 생성
	 * 
	 * @param sequence ASN.1 시퀀스
	 */
	public
	AuthenticatedSafe(ASN1Sequence sequence)
	{
		for(int i = 0; i < sequence.size(); i++)
		{
			// Elements are kept as given and are not converted to ContentInfo here. A malformed
			// element only fails later, in getContentInfo. An empty sequence gives an empty safe.
			contents.add(sequence.getObjectAt(i));
		}
	}

	/**
	 * ASN.1 태그로부터 AuthenticatedSafe 객체를 생성
	 * 
	 * @param aTagObject ASN.1 태그
	 * @param bExplicit 명시적 태그 유무
	 * @return AuthenticatedSafe 객체
	 */
	public static AuthenticatedSafe
	getInstance(ASN1TaggedObject aTagObject, boolean bExplicit)
	{
		// The tagged form is resolved to a plain sequence and handled the same way as an untagged
		// one.
		return getInstance(ASN1Sequence.getInstance(aTagObject, bExplicit));
	}
	
	/**
	 * ASN.1 객체(ASN1Sequence)로부터 AuthenticatedSafe 객체를 생성
	 * 
	 * @param obj ASN.1 객체
	 * @return AuthenticatedSafe 객체
	 * 
	 * @exception IllegalArgumentException 유효하지 않은 ASN.1 객체
	 */
	public static AuthenticatedSafe
	getInstance(Object obj)
	{
		// An existing instance is returned as is, so it shares the same contents vector with the
		// caller.
		if (obj instanceof AuthenticatedSafe)
			return (AuthenticatedSafe)obj;
		else if (obj instanceof ASN1Sequence)
			return new AuthenticatedSafe((ASN1Sequence)obj);

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	
	/**
	 * ContentInfo의 개수를 리턴한다.
	 * 
	 * @return ContentInfo의 개수
	 */
	public int
	size()
	{
		return contents.size();
	}
	
	/**
	 * ContentInfo를 획득한다.
	 * 
	 * @param index 인덱스
	 * @return 인덱스에 위치한 ContentInfo
	 */
	public ContentInfo
	getContentInfo(int index)
	{
		// Each call converts the stored element again. An index outside the range fails in the
		// vector, and an element that is not a ContentInfo fails in getInstance.
		return ContentInfo.getInstance(contents.get(index));
	}
	
	/**
	 * ContentInfo를 추가한다.
	 * 
	 * @param contentInfo ContentInfo
	 */
	public void
	addContentInfo(ContentInfo contentInfo)
	{
		// Appends in call order; output order is insertion order and duplicates are kept.
		contents.add(contentInfo);
	}
	
	/**
	 * AuthenticatedSafe를 시퀀스로 구성힌다..
	 * 
	 * @return AuthenticatedSafe 시퀀스
	 */
	@Override
	public DERObject 
	toASN1Object()
	{
		// Wraps the live vector, so ContentInfo added after this call does not change the sequence
		// already returned.
		return new DERSequence(contents);
	}
}
