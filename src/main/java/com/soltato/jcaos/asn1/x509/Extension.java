package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBoolean;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * <p>
 * RFC3280에 정의하는 Extension 클래스입니다.<br>
 * 1개의 확장필드에 대한 정보를 저장합니다.
 * <pre>
 * Extension  ::=  SEQUENCE  {
 *      extnID      OBJECT IDENTIFIER,
 *      critical    BOOLEAN DEFAULT FALSE,
 *      extnValue   OCTET STRING }
 * </pre>
 * </p>
 * 
 */
public class Extension 
	extends ASN1Encodable	{
	/**
	 * critical stays null when a parsed sequence omits it; getCritical maps null to FALSE.
	 */
	DERObjectIdentifier objectId;
	DERBoolean critical;
	ASN1OctetString value;
	
	/**
	 * 지정한 ASN1Sequence 객체를 사용하여 객체를 생성합니다.
	 * 
	 * @param seq ASN1Sequence 객체
	 */
	public Extension(ASN1Sequence seq)	{
		// Only 2 or 3 elements are allowed: the OID and value, plus an optional critical flag.
		if( seq.size() > 3 || seq.size() < 2 )	{
			throw new IllegalArgumentException(
					Resource.getErrMsg_InvalidFormat("Extension")
					);
		}
		
		objectId = DERObjectIdentifier.getInstance(
										seq.getObjectAt(0));
		
		int optindex = 1;
		// With 3 elements the middle one must be the BOOLEAN, so the value moves to index 2.
		if( seq.size() == 3 )	{
			critical = DERBoolean.getInstance(seq.getObjectAt(1));
			optindex = 2;
		}
		
		value = DEROctetString.getInstance(seq.getObjectAt(optindex));
	}
	
	/**
	 * 지정한 OID, Critical 여부, DEREncodable 객체를 사용하여 객체를 생성합니다.
	 * 
	 * @param oid OID 값
	 * @param critical Critical 여부
	 * @param value DEREncodable 객체
	 */
	public Extension(DERObjectIdentifier oid, boolean critical,
			DEREncodable value)	{
		// The value is DER-encoded now and stored as OCTET STRING bytes; it must be an
		// ASN1Encodable or the cast fails.
		this(oid, critical, ((ASN1Encodable)value).getDEREncoded());
	}
	
	/**
	 * A non-critical extension holding the DER encoding of value.
	 */
	public Extension(DERObjectIdentifier oid, DEREncodable value)	{
		this(oid, false, value);
	}
	
	/**
	 * 지정한 OID, Critical 여부, 바이너리 데이터를 사용하여 객체를 생성합니다.
	 * 
	 * @param oid OID 값
	 * @param critical Critical 여부
	 * @param value 바이너리 데이터
	 */
	public Extension(DERObjectIdentifier oid, boolean critical, byte[] value)	{
		this.objectId = oid;
		// critical is always set here, even when false; encoding still leaves a false flag out.
		this.critical = new DERBoolean(critical);
		this.value = new DEROctetString(value);
	}
	
	/**
	 * 지정한 OID 문자열, Critical 여부, DEREncodable 객체를 사용하여 객체를 생성합니다.
	 * 
	 * @param oid OID 값을 표현하는 문자열
	 * @param critical Critical 여부
	 * @param value DEREncodable 객체
	 */
	public Extension(String oid, boolean critical,
			DEREncodable value)	{
		this(new DERObjectIdentifier(oid), critical,
				((ASN1Encodable)value).getDEREncoded());
	}
	
	/**
	 * 지정한 OID 문자열, Critical 여부, 바이너리 데이터를 사용하여 객체를 생성합니다.
	 * 
	 * @param oid OID 값을 표현하는 문자열
	 * @param critical Critical 여부
	 * @param value 바이너리 데이터
	 */
	public Extension(String oid, boolean critical, byte[] value)	{
		this(new DERObjectIdentifier(oid), critical,  value);
	}
	
	/**
	 * Extension 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * @param explicit true 설정
	 * 
	 * @return {@link Extension} 객체
	 */
	public static Extension getInstance(ASN1TaggedObject object, 
			boolean explicit)	{
		return getInstance(object.getObject());
	}
	
	/**
	 * Extension 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * 
	 * @return {@link Extension} 객체
	 */
	public static Extension getInstance(Object object)	{
		if( object instanceof Extension )	{
			return (Extension)object;
		}
		else if( object instanceof ASN1Sequence )	{
			return new Extension((ASN1Sequence)object);
		}
		else	{
			throw new IllegalArgumentException(
					Resource.getErrMsg("err.unknown.object")
					);
		}
	}
	
	/**
	 * OID 정보를 반환합니다. 
	 * 
	 * @return OID 정보
	 */
	public DERObjectIdentifier getObjectId()	{
		return objectId;
	}
	
	/**
	 * Critical 여부에 대한 객체를 반환합니다.
	 * 
	 * @return DERBoolean 객체
	 */
	public DERBoolean getCritical()	{
		return critical == null ? DERBoolean.FALSE : critical;
	}
	
	/**
	 * 바이너리 데이터를 반환합니다.
	 * 
	 * @return 바이너리 데이터
	 */
	public ASN1OctetString getValue()	{
		return value;
	}

	/*
	 * (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
	public DERObject toASN1Object()	{
		ASN1EncodableVector vec = new ASN1EncodableVector();
		
		vec.add(objectId);
		//Critical 필드가 TRUE인 경우에만 저장
		if( critical != null && critical.equals(DERBoolean.TRUE) )	{
			vec.add(critical);
		}
		vec.add(value);
		
		return new DERSequence(vec);
	}

}
