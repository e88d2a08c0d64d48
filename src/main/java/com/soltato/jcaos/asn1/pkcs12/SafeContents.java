package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#12 ASN.1 SafeContents 오브젝트 클래스
 * 
 */
public class
SafeContents extends ASN1Encodable
{
	//  SafeContents ::= SEQUENCE OF SafeBag
	ASN1EncodableVector contents = new ASN1EncodableVector();
	
	/**
	 * SafeContents 객체를 생성
	 */
	public
	SafeContents()
	{}
	
	/**
	 * ASN.1 시퀀스로부터 SafeContents 객체를 생성
	 * 
	 * @param sequence ASN.1 시퀀스
	 */
	public
	SafeContents(ASN1Sequence sequence)
	{
		// Elements are copied without being checked as SafeBag; a bad element fails only in
		// getSafeBag. An empty sequence gives no bags.
		for(int i = 0; i < sequence.size(); i++)
		{
			contents.add(sequence.getObjectAt(i));
		}
	}

	/**
	 * ASN.1 태그로부터 SafeContents 객체를 생성
	 * 
	 * @param aTagObject ASN.1 태그
	 * @param bExplicit 명시적 태그 유무
	 * @return SafeContents 객체
	 */
	public static SafeContents
	getInstance(ASN1TaggedObject aTagObject, boolean bExplicit)
	{
		// The tagged form is resolved to a plain sequence and handled the same way as an untagged
		// one.
		return getInstance(ASN1Sequence.getInstance(aTagObject, bExplicit));
	}
	
	/**
	 * ASN.1 객체(ASN1Sequence)로부터 SafeContents 객체를 생성
	 * 
	 * @param obj ASN.1 객체
	 * @return SafeContents 객체
	 * 
	 * @exception IllegalArgumentException 유효하지 않은 ASN.1 객체
	 */
	public static SafeContents
	getInstance(Object obj)
	{
		// An existing instance is returned as is, sharing its contents vector.
		if (obj instanceof SafeContents)
			return (SafeContents)obj;
		else if (obj instanceof ASN1Sequence)
			return new SafeContents((ASN1Sequence)obj);

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	
	/**
	 * SafeBag의 개수를 리턴한다.
	 * 
	 * @return SafeBag의 개수
	 */
	public int
	size()
	{
		return contents.size();
	}
	
	/**
	 * SafeBag를 획득한다.
	 * 
	 * @param index 인덱스
	 * @return 인덱스에 위치한 SafeBag
	 */
	public SafeBag
	getSafeBag(int index)
	{
		// Converts on each access; an index outside the range fails in the vector.
		return SafeBag.getInstance(contents.get(index));
	}
	
	/**
	 * SafeBag를 추가한다.
	 * 
	 * @param safeBag SafeBag
	 */
	public void
	addSafeBag(SafeBag safeBag)
	{
		// Appends in call order; encoding order is insertion order and duplicates are kept.
		contents.add(safeBag);
	}
	
	/**
	 * SafeContents 시퀀스를 구성한다.
	 * 
	 * @return SafeContents 시퀀스
	 */
	@Override
	public DERObject 
	toASN1Object()
	{
		// Built from the current vector, so bags added after this call are not in the result.
		return new DERSequence(contents);
	}
}
