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
 * RFC3280에서 정의하는 GeneralNames 클래스입니다.<br>
 * GeneralName 집합을 표현합니다.
 * <pre>
 * GeneralNames ::= SEQUENCE SIZE (1..MAX) OF GeneralName
 * </pre>
 * </p>
 * 
 */
public class GeneralNames 
	extends ASN1Encodable	{
	/**
	 * Elements are kept as raw encodables, either parsed or GeneralName, and turned into
	 * GeneralName when read.
	 */
	ASN1EncodableVector names = new ASN1EncodableVector();

	/**
	 * 객체를 생성합니다.
	 */
	public GeneralNames()	{}

	/**
	 * 지정한 GeneralName 객체를 저장하는 객체를 생성합니다.
	 * 
	 * @param name GeneralName 객체
	 */
	public GeneralNames(GeneralName name)	{
		// A null name is stored as given, with no check.
		names.add(name);
	}

	/**
	 * 지정한 ASN1Sequence 객체를 사용하여 객체를 생성합니다.
	 * 
	 * @param seq ASN1Sequence 객체
	 */
	public GeneralNames(ASN1Sequence seq)	{
		// An empty input sequence gives count() 0.
		for( int i = 0; i < seq.size(); i++ )	{
			names.add(seq.getObjectAt(i));
		}
	}
	
	/**
	 * GeneralNames 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * @param explicit true 설정
	 * 
	 * @return {@link GeneralNames} 객체
	 */
	public static GeneralNames getInstance(ASN1TaggedObject object,
			boolean explicit)	{
		// The flag is passed to ASN1Sequence.getInstance, so the caller chooses explicit or
		// implicit; DistributionPointName uses false.
		return getInstance(ASN1Sequence.getInstance(object, explicit));
	}
	
	/**
	 * GeneralNames 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * 
	 * @return {@link GeneralNames} 객체
	 */
	public static GeneralNames getInstance(Object object)	{
		if( object instanceof GeneralNames )	{
			return (GeneralNames)object;
		}
		else if( object instanceof ASN1Sequence )	{
			return new GeneralNames((ASN1Sequence)object);
		}
		
		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object")
				);
	}
	
	/**
	 * 저장된 GeneralName 객체의 개수를 반환합니다.
	 * 
	 * @return GeneralName 객체의 개수
	 */
	public int count()	{
		return names.size();
	}
	
	/**
	 * GeneralName 객체를 반환합니다.
	 * 
	 * @param idx 검색 대상 인덱스 
	 * 
	 * @return {@link GeneralName} 객체
	 */
	public GeneralName getName(int idx)	{
		// Parsing happens on each call, so a malformed element fails here and not at construction.
		return GeneralName.getInstance(names.get(idx));
	}
	
	/**
	 * GeneralName 객체를 추가합니다.
	 * 
	 * @param name GeneralName 객체
	 */
	public void addName(GeneralName name)	{
		names.add(name);
	}

	/*
	 * (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
	public DERObject toASN1Object()	{
		// An empty instance encodes as an empty SEQUENCE, although the ASN.1 requires at least one
		// entry.
		return new DERSequence(names);
	}

}
