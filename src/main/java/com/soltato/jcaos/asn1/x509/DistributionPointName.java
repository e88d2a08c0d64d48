package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

/**
 * <p>
 * RFC3280에서 정의하는 DistributionPointName 클래스입니다.<br>
 * GeneralNames 또는 RelativeDistinguishedName 객체를 랩핑합니다.
 * <pre>
 * DistributionPointName ::= CHOICE {
 *      fullName                [0]     GeneralNames,
 *      nameRelativeToCRLIssuer [1]     RelativeDistinguishedName }
 * </pre>
 * </p>
 * 
 */
public class DistributionPointName 
	extends ASN1Encodable
	implements ASN1Choice	{
	/**
	 * Holds either GeneralNames or RelativeDistinguishedName; the constructors allow only those
	 * two.
	 */
	DEREncodable value;
	
	/**
	 * 지정한 GeneralNames 객체를 저장하는 객체를 생성합니다.
	 * 
	 * @param value 저장 대상 GeneralNames 객체
	 */
	public DistributionPointName(GeneralNames value)	{
		this.value = value;
	}
	
	/**
	 * 지정한 RelativeDistinguishedName 객체를 저장하는 객체를 생성합니다.
	 * 
	 * @param value 저장 대상 RelativeDistinguishedName 객체
	 */
	public DistributionPointName(RelativeDistinguishedName value)	{
		this.value = value;
	}
	
	/**
	 * DistributionPointName 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * @param explicit true 설정
	 * 
	 * @return {@link DistributionPointName} 객체
	 */
	public static DistributionPointName getInstance(
			ASN1TaggedObject object, 
			boolean explicit)	{
		// The explicit flag is ignored and the outer tag is stripped, so the inner object must
		// itself be a tagged choice.
		return getInstance(object.getObject());
	}
	
	/**
	 * DistributionPointName 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * 
	 * @return {@link DistributionPointName} 객체
	 */
	public static DistributionPointName getInstance(Object object)	{
		if( object instanceof DistributionPointName )	{
			return (DistributionPointName)object;
		}
		else if( object instanceof ASN1TaggedObject )	{
			ASN1TaggedObject taggedObject = (ASN1TaggedObject)object;
			// The tag number picks the choice arm; both arms are implicitly tagged, so the inner
			// content is read with explicit false.
			switch( taggedObject.getTagNo() )	{
			case 0:
				return new DistributionPointName(GeneralNames.getInstance(taggedObject, false));
			case 1:
				return new DistributionPointName(RelativeDistinguishedName.getInstance(taggedObject, false));
			default:
				break;
			}
		}
		// A tagged object with a tag other than 0 or 1 also ends here.
		throw new IllegalArgumentException(
				Resource.getErrMsg("err.unknown.object")
				);
	}

	/**
	 * GeneralNames 또는 RelativeDistinguishedName 객체를 반환합니다.
	 * 
	 * @return GeneralNames 또는 RelativeDistinguishedName 객체
	 */
	public DEREncodable getValue()	{
		return value;
	}

	/*
	 * (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
	public DERObject toASN1Object()	{
		// Anything that is not GeneralNames is encoded as tag 1, the RelativeDistinguishedName
		// arm.
		if( value instanceof GeneralNames )	{
			return new DERTaggedObject(false, 0, value);
		}
		else	{
			return new DERTaggedObject(false, 1, value);
		}
	}

}
