package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBMPString;
import com.soltato.jcaos.asn1.DERIA5String;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERUTF8String;
import com.soltato.jcaos.asn1.DERVisibleString;
import com.soltato.jcaos.asn1.DERString;
import com.soltato.jcaos.resources.Resource;

/**
 * <p>
 * RFC3280에서 정의하는 DisplayText 클래스입니다.<br>
 * DERIA5String, DERVisibleString, DERBMPString, DERUTF8String 객체를 랩핑합니다.
 * <pre>
 * DisplayText ::= CHOICE {
 *      ia5String        IA5String      (SIZE (1..200)),
 *      visibleString    VisibleString  (SIZE (1..200)),
 *      bmpString        BMPString      (SIZE (1..200)),
 *      utf8String       UTF8String     (SIZE (1..200)) }
 * </pre>
 * 최대 저장 길이는 200자로 제한하며 초과하는 경우 200자 만큼 절단 처리합니다.
 * </p>
 * 
 */
public class DisplayText 
	extends ASN1Encodable
	implements ASN1Choice	{
	/**
	 * IA5 String 객체를 지정합니다.
	 */
	public static final int IA5_STRING		= 0;
	/**
	 * VISIBLE STRING 객체를 지정합니다.
	 */
	public static final int VISIBLE_STRING	= 1;
	/**
	 * BMP STRING 객체를 지정합니다.
	 */
	public static final int BMP_STRING		= 2;
	/**
	 * UTF8 STRING 객체를 지정합니다.
	 */
	public static final int UTF8_STRING		= 3;

	private static final int MAX_LENGTH = 200;

	DERString value = null;
	
	/**
	 * 지정한 문자열을 사용하여 객체를 생성합니다.
	 * 
	 * @param value 표시 문자열
	 */
	public DisplayText(String value)	{
		// A null value throws NullPointerException here. Truncation counts UTF-16 chars, so 250
		// chars become the first 200, and a surrogate pair at the boundary can be split.
		if( value.length() > MAX_LENGTH )	{
			//200자 까지만 전달 받음
			value = value.substring(0, MAX_LENGTH);
		}
		// Without a type argument the text is always stored as UTF8String.
		this.value = new DERUTF8String(value);
	}
	
	/**
	 * 지정한 문자열을 사용하여 객체를 생성합니다.
	 * <p>
	 * 객체 저장 형식은 다음과 같이 지정합니다.
	 * <pre>
	 * IA5_STRING      IA5String      객체를 사용하여 생성
	 * VISIBLE_STRING  VisibleString  객체를 사용하여 생성
	 * BMP_STRING      BMPString      객체를 사용하여 생성
	 * UTF8_STRING     UTF8String     객체를 사용하여 생성
	 * </pre>
	 * 그 외의 형식은 값을 저장하지 않습니다.
	 * 
	 * @param type DisplayText 내부에 저장할 객체 형식
	 * @param value 표시 문자열
	 */
	public DisplayText(int type, String value)	{
		
		// Truncation happens before the type switch, so every string form gets at most 200 chars.
		if( value.length() > MAX_LENGTH )	{
			//200자 까지만 전달 받음
			value = value.substring(0, MAX_LENGTH);
		}

		//객체 타입에 따라 값을 저장함
		switch( type )	{
		case IA5_STRING:
			this.value = new DERIA5String(value);
			break;
		case VISIBLE_STRING:
			this.value = new DERVisibleString(value);
			break;
		case BMP_STRING:
			this.value = new DERBMPString(value);
			break;
		case UTF8_STRING:
			this.value = new DERUTF8String(value);
			break;
		// An unknown type leaves value null, so getValue and encoding fail later.
		default:
			//Do Nothing
			break;
		}
	}
	
	/**
	 * The wrapped string is kept as given, with no length limit applied.
	 */
	public DisplayText(DERString value)	{
		this.value = value;
	}
	
	/**
	 * DisplayText 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * @param explicit true 설정
	 * 
	 * @return {@link DisplayText} 객체
	 */
	public static DisplayText getInstance(ASN1TaggedObject object,
			boolean explicit)	{
		// The explicit flag is ignored; the inner object is always unwrapped, so the tag is
		// dropped.
		return getInstance(object.getObject());
	}
	
	/**
	 * DisplayText 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * 
	 * @return {@link DisplayText} 객체
	 */
	public static DisplayText getInstance(Object object)	{
		// Any string object is wrapped fresh, so its type and length are kept as parsed.
		if( object instanceof DERString ) {
			return new DisplayText((DERString)object);
		}
		else if( object instanceof DisplayText )	{
			return (DisplayText)object;
		}
		else	{
			throw new IllegalArgumentException(
					Resource.getErrMsg("err.unknown.object")
					);
		}
	}

	/**
	 * 저장된 표시 문자열을 반환합니다.
	 * 
	 * @return 표시 문자열
	 */
	public String getValue()	{
		return value.getString();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
	public DERObject toASN1Object()	{
		// The cast assumes the wrapped string is also a DERObject; if it is not, this throws
		// ClassCastException.
		return (DERObject)value; 
	}
}
