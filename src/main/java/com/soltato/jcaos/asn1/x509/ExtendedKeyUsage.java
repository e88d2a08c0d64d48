package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * <p>
 * RFC3280에서 정의하는 ExtendedKeyUsage 클래스입니다.<br>
 * DERObjectIdentifier 집합의 확장 키 사용 정보를 저장합니다.
 * <pre>
 * ExtendedKeyUsage ::= SEQUENCE SIZE (1..MAX) OF KeyPurposeId
 * KeyPurposeId ::= OBJECT IDENTIFIER
 * </pre>
 * </p>
 * 
 */
public class ExtendedKeyUsage 
	extends ASN1Encodable	{
	/**
	 * Items are stored as given and only turned into OIDs when read, so a bad element fails in
	 * getKeyPurposeId rather than at parse time.
	 */
	ASN1EncodableVector keyPurposeIds = new ASN1EncodableVector();

	/**
	 * 객체를 생성합니다.
	 */
	public ExtendedKeyUsage()	{}

	/**
	 * 지정한 ASN1Sequence 객체를 사용하여 객체를 생성합니다.
	 * 
	 * @param seq ASN1Sequence 객체
	 */
	public ExtendedKeyUsage(ASN1Sequence seq)	{
		// An empty sequence is accepted, although the ASN.1 requires at least one entry.
		for( int i = 0; i < seq.size(); i++ )	{
			keyPurposeIds.add(seq.getObjectAt(i));
		}
	}
	
	/**
	 * 지정한 OID 문자열을 사용하여 객체를 생성합니다.
	 * 
	 * @param oid 문자열로 표현된 OID 정보
	 */
	public ExtendedKeyUsage(String oid)	{
		// The OID string is parsed now, so a malformed OID fails in the constructor.
		keyPurposeIds.add(new DERObjectIdentifier(oid));
	}
	
	/**
	 * ExtendedKeyUsage 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * @param explicit true 설정
	 * 
	 * @return {@link ExtendedKeyUsage} 객체
	 */
	public static ExtendedKeyUsage getInstance(ASN1TaggedObject object, 
			boolean explicit)	{
		return getInstance(ASN1Sequence.getInstance(object, explicit));
	}
	
	/**
	 * ExtendedKeyUsage 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * 
	 * @return {@link ExtendedKeyUsage} 객체
	 */
	public static ExtendedKeyUsage getInstance(Object object)	{
		if( object instanceof ExtendedKeyUsage )	{
			return (ExtendedKeyUsage)object;
		}
		else if( object instanceof ASN1Sequence )	{
			return new ExtendedKeyUsage((ASN1Sequence)object);
		}
		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object")
				);
	}
	
	/**
	 * 저장된 DERObjectIdentifier 객체의 개수를 반환합니다.
	 * 
	 * @return DERObjectIdentifier 객체의 개수
	 */
	public int count()	{
		return keyPurposeIds.size();
	}
	
	/**
	 * DERObjectIdentifier 객체를 반환합니다.
	 * 
	 * @param idx 검색 대상 인덱스
	 * 
	 * @return {@link DERObjectIdentifier} 객체
	 */
	public DERObjectIdentifier getKeyPurposeId(int idx)	{
		// Indexes run from 0 to count() - 1.
		return DERObjectIdentifier.getInstance(keyPurposeIds.get(idx));
	}
	
	/**
	 * 지정한 OID 문자열에 해당하는 객체를 추가합니다.
	 * 
	 * @param oid 문자열로 표현된 OID 정보
	 */
	public void addKeyPurposeId(String oid)	{
		keyPurposeIds.add(new DERObjectIdentifier(oid));
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
	public DERObject toASN1Object()	{
		// An empty instance encodes as an empty SEQUENCE.
		return new DERSequence(keyPurposeIds);
	}
}
