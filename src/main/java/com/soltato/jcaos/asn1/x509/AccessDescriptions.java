package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * <p>
 * RFC3280에서 정의하는 AccessDescriptions 클래스입니다.<br>
 * AccessDescription 집합을 표현합니다.
 * <pre>
 * SubjectInfoAccessSyntax  ::=
 *      SEQUENCE SIZE (1..MAX) OF AccessDescription
 * AccessDescription  ::=  SEQUENCE {
 *      accessMethod          OBJECT IDENTIFIER,
 *      accessLocation        GeneralName  }
 * </pre>
 * </p>
 * 
 */
public class AccessDescriptions 
	extends ASN1Encodable	{
	/**
	 * Each element stands for one AccessDescription and is read back through
	 * AccessDescription.getInstance.
	 */
	ASN1EncodableVector descriptions = new ASN1EncodableVector();

	/**
	 * 객체를 생성합니다.
	 */
	public AccessDescriptions()	{}
	
	/**
	 * 지정한 ASN1Sequence 객체를 사용하여 객체를 생성합니다.
	 * 
	 * @param seq ASN1Sequence 객체
	 */
	public AccessDescriptions(ASN1Sequence seq)	{
		// Elements are copied without checks; an empty sequence is accepted.
		for( int i = 0; i < seq.size(); i++ )	{
			descriptions.add(seq.getObjectAt(i));
		}
	}
	
	/**
	 * AccessDescriptions 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * @param explicit true 설정
	 * 
	 * @return {@link AccessDescriptions} 객체
	 */
	public static AccessDescriptions getInstance(ASN1TaggedObject object, 
			boolean explicit)	{
		// The flag is passed on to ASN1Sequence.getInstance, unlike DisplayText, which ignores it.
		return getInstance(ASN1Sequence.getInstance(object, explicit));
	}
	
	/**
	 * AccessDescriptions 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * 
	 * @return {@link AccessDescriptions} 객체
	 */
	public static AccessDescriptions getInstance(Object object)	{
		if( object instanceof AccessDescriptions )	{
			return (AccessDescriptions)object;
		}
		else if( object instanceof ASN1Sequence )	{
			return new AccessDescriptions((ASN1Sequence)object);
		}
		else	{
			throw new IllegalArgumentException(
					Resource.getErrMsg("err.unknown.object")
					);
		}
	}
	
	/**
	 * 저장된 AccessDescription 객체의 개수를 반환합니다.
	 *  
	 * @return AccessDescription 객체의 개수
	 */
	public int count()	{
		return descriptions.size();
	}
	
	/**
	 * AccessDescription 객체를 반환합니다.
	 * 
	 * @param idx 검색 대상 인덱스
	 * 
	 * @return {@link AccessDescription} 객체
	 */
	public AccessDescription getDescription(int idx)	{
		// Each call parses again; indexes run from 0 to count() - 1.
		return AccessDescription.getInstance(descriptions.get(idx));
	}
	
	/**
	 * AccessDescription 객체를 추가합니다.
	 * 
	 * @param description 추가 대상 AccessDescription 객체
	 */
	public void addDescription(AccessDescription description)	{
		// The entry is appended after the existing ones, and toASN1Object encodes them in this
		// order.
		descriptions.add(description);
	}

	/*
	 * (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
	public DERObject toASN1Object()	{
		return new DERSequence(descriptions);
	}

}
