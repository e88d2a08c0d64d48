package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#12 ASN.1 PFX 오브젝트 클래스
 * 
 */
public class
PFX extends ASN1Encodable
{
	// ASN.1 정의
	// PFX ::= SEQUENCE {
	//   version		INTEGER {v3(3)}(v3,...),
	//   authSafe		ContentInfo,
	//   macData		MacData OPTIONAL
	// }
	DERInteger		version;
	ContentInfo		authSafe;
	/**
	 * Null when the MAC is absent; toASN1Object then writes only two elements, so null is a valid
	 * state here.
	 */
	MacData			macData;
	
	/**
	 * 인증 safe 콘텐트를 가지는 PFX 객체를 생성
	 * 
	 * @param version 버전 정보
	 * @param authSafe 인증 safe 콘텐트 정보
	 */
	public
	PFX(int version, ContentInfo authSafe)
	{
		// Builds a PFX with no MacData, so the encoded sequence has two elements.
		this(version, authSafe, null);
	}
	
	/**
	 * 인증 safe 콘텐트와 MAC 정보를 가지는 PFX 객체를 생성
	 * 
	 * @param version 버전 정보
	 * @param authSafe 인증 safe 콘텐트 정보
	 * @param macData MAC 정보
	 */
	public
	PFX(int version, ContentInfo authSafe, MacData macData)
	{
		// The int is wrapped as given; no check limits it to version 3.
		this.version = new DERInteger(version);
		this.authSafe = authSafe;
		this.macData = macData;
	}

	/**
	 * ASN.1 시퀀스로부터 PFX 객체를 생성
	 * 
	 * @param sequence ASN.1 시퀀스
	 */
	public
	PFX(ASN1Sequence sequence)
	{
		// Only two or three elements are accepted: version and authSafe are required and macData
		// is optional. Any other count fails here before any element is read.
		if ((sequence.size() < 2) || (sequence.size() > 3))
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("PFX"));
		
		version = DERInteger.getInstance(sequence.getObjectAt(0));
		authSafe = ContentInfo.getInstance(sequence.getObjectAt(1));
		
		// macData stays null for a two-element sequence, which matches the optional field in the
		// definition.
		if (sequence.size() == 3)
			macData = MacData.getInstance(sequence.getObjectAt(2));
	}

	/**
	 * ASN.1 태그로부터 PFX 오브젝트를 생성한다.
	 * 
	 * @param aTagObject ASN.1 태그
	 * @param bExplicit 명시적 태그 여부
	 * @return ASN.1 PFX 오브젝트
	 */
	public static PFX 
	getInstance(ASN1TaggedObject aTagObject, boolean bExplicit)
	{
		// Unwraps the tagged sequence and reuses the same size checks as the sequence constructor.
		return getInstance(ASN1Sequence.getInstance(aTagObject, bExplicit));
	}
	
	/**
	 * ASN.1 오브젝트로부터 PFX 오브젝트를 생성한다.
	 * 
	 * @param obj ASN.1 오브젝트
	 * @return ASN.1 PFX 오브젝트
	 * 
	 * @exception IllegalArgumentException 유효하지 않은 ASN.1 오브젝트일 경우
	 */
	public static PFX 
	getInstance(Object obj)
	{
		// An existing PFX is returned as the same instance, not a copy.
		if (obj instanceof PFX)
			return (PFX)obj;
		else if (obj instanceof ASN1Sequence)
			return new PFX((ASN1Sequence) obj);

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * 인증 safe 콘텐트를 획득한다.
	 * 
	 * @return 인증 safe 콘텐트
	 */
	public ContentInfo
	getAuthSafe()
	{
		return authSafe;
	}
	
	/**
	 * MAC 정보를 획득한다.
	 * 
	 * @return MAC 정보
	 */
	public MacData
	getMacData()
	{
		return macData;
	}
	
	/**
	 * 버전 정보를 획득한다.
	 * 
	 * @return 버전
	 */
	public DERInteger
	getVersion()
	{
		return version;
	}

	/**
	 * ASN.1 PFX 스트럭쳐를 구성한다.
	 * 
	 * @return ASN.1 PFX 스트럭쳐
	 */
	@Override
	public DERObject 
	toASN1Object()
	{
		// Element order must follow the definition, version then authSafe then macData, because
		// parsing reads them by position.
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(version);
		v.add(authSafe);
		
		// Omitting a null macData keeps the output in step with the two-element form the parser
		// accepts.
		if (macData != null)
			v.add(macData);
		
		return new DERSequence(v);
	}

}
