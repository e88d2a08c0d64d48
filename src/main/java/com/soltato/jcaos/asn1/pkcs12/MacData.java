package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.DigestInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#12 ASN.1 MacData 오브젝트 클래스
 * 
 */
public class
MacData extends ASN1Encodable
{
	// ASN.1 정의
	// MacData ::= SEQUENCE {
	//   mac			DigestInfo,
	//   macSalt		OCTET STRING,
	//   iterations		INTEGER DEFAULT 1
	// }
	DigestInfo		mac;
	/**
	 * Kept as an OCTET STRING; the byte constructor wraps the raw salt.
	 */
	ASN1OctetString	macSalt;
	/**
	 * Null means the default of 1. getIterations supplies that value, and toASN1Object leaves the
	 * field out.
	 */
	DERInteger		iterations;
	
	/**
	 * ASN.1 시퀀스로부터 MacData 객체를 생성
	 * 
	 * @param sequence ASN.1 시퀀스
	 */
	public
	MacData(ASN1Sequence sequence)
	{
		// Two or three elements are accepted: mac and macSalt are required and iterations is
		// optional.
		if ((sequence.size() < 2) || (sequence.size() > 3))
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("MacData"));
		
		mac = DigestInfo.getInstance(sequence.getObjectAt(0));
		macSalt = DEROctetString.getInstance(sequence.getObjectAt(1));
		
		// With two elements, iterations stays null and is read as 1.
		if (sequence.size() == 3)
			iterations = DERInteger.getInstance(sequence.getObjectAt(2));
	}

	/**
	 * MacData 객체를 생성한다.
	 * 
	 * @param mac MAC 정보
	 * @param macSalt MAC Salt
	 * @param iterations 반복횟수
	 */
	public
	MacData(DigestInfo mac, byte[] macSalt, int iterations)
	{
		this.mac = mac;
		this.macSalt = new DEROctetString(macSalt);
		// A count of 1 is not stored, so the default is never encoded explicitly. For example,
		// 2048 is stored and written, while 1 is left out.
		if (iterations != 1)
			this.iterations = new DERInteger(iterations);
	}

	/**
	 * ASN.1 명시적 태그로부터 MacData 객체를 생성
	 * 
	 * @param aTagObject ASN.1 명시적 태그
	 * @param bExplicit 명시적 태그 여부
	 * @return MacData 객체
	 */
	public static MacData 
	getInstance(ASN1TaggedObject aTagObject, boolean bExplicit)
	{
		return getInstance(ASN1Sequence.getInstance(aTagObject, bExplicit));
	}
	
	/**
	 * ASN.1 객체(ASN1Sequence)로부터 MacData 객체를 생성
	 * 
	 * @param obj ASN.1 객체
	 * @return MacData 객체
	 * 
	 * @exception IllegalArgumentException 유효하지 않은 ASN.1 객체
	 */
	public static MacData 
	getInstance(Object obj)
	{
		// An existing MacData is returned as the same instance.
		if (obj instanceof MacData)
			return (MacData)obj;
		else if (obj instanceof ASN1Sequence)
			return new MacData((ASN1Sequence) obj);

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * MAC 정보를 획득한다.
	 * 
	 * @return MAC 정보
	 */
	public DigestInfo
	getMac()
	{
		return mac;
	}
	
	/**
	 * Salt를 획득한다.
	 * 
	 * @return Salt
	 */
	public ASN1OctetString
	getMacSalt()
	{
		return macSalt;
	}
	
	/**
	 * 반복횟수를 획득한다.
	 * 
	 * @return 반복횟수
	 */
	public DERInteger
	getIterations()
	{
		// 반복횟수가 없으면 기본값 1을 리턴
		if (iterations == null)
			return new DERInteger(1);
		
		// A stored value is returned as is; only an absent value produces a new DERInteger(1).
		return iterations;
	}

	/**
	 * ASN.1 MacData 스트럭처를 리턴한다.
	 * 
	 * @return ASN.1 MacData 스트럭처
	 */
	@Override
	public DERObject 
	toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(mac);
		v.add(macSalt);
		// Leaving out a null iterations follows DEFAULT 1 and keeps the output in the two-element
		// form.
		if (iterations != null)
			v.add(iterations);
		
		return new DERSequence(v);
	}
}
