package com.soltato.jcaos.asn1.pkcs12;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.oid.PKCS12ObjectIdentifiers;
import com.soltato.jcaos.asn1.x509.Certificate;
import com.soltato.jcaos.resources.Resource;

/**
 * PKCS#12 ASN.1 CertBag 오브젝트 클래스
 * 
 */
public class
CertBag extends ASN1Encodable
{
	// CertBag ::= SEQUENCE {
	//     certId	BAG-TYPE.&id		({CertTypes})
	//     certValue	[0] EXPLICIT BAG-TYPE.&Type	({CertTypes}{@certId})
	// }
	//
	// X.509 인증서만 지원하며, DER 인코딩된 인증서를 OCTET STRING에 담는다.
	//
	DERObjectIdentifier		certId;
	/**
	 * After parsing, this holds a decoded Certificate, not the OCTET STRING that carried it.
	 */
	DEREncodable			certValue;

	/**
	 * ASN.1 시퀀스로부터 CertBag 객체를 생성
	 * 
	 * @param sequence ASN.1 시퀀스
	 */
	public
	CertBag(ASN1Sequence sequence)
	{
		// Exactly two elements are required: certId and the tagged certValue.
		if (sequence.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("CertBag"));
		
		certId = DERObjectIdentifier.getInstance(sequence.getObjectAt(0));
		// Any bag type other than x509Certificate is rejected before the value is read.
		if (certId.equals(PKCS12ObjectIdentifiers.x509Certificate) == false)
			throw new IllegalArgumentException(Resource.getErrMsg_OnlySupported("x509Certificate"));
		
		// Three layers are unwrapped in order: the explicit [0] tag, then the OCTET STRING, then
		// the DER certificate inside it.
		ASN1OctetString octstr = DEROctetString.getInstance(DERTaggedObject.toTaggedObject(sequence.getObjectAt(1)).getObject());
		// The octets are decoded as a full ASN.1 object. Bytes that do not form a Certificate make
		// getInstance fail, so a bag that parses always holds a Certificate.
		certValue = Certificate.getInstance(new ASN1InputStream(octstr.getOctets()).readObject());
	}

	/**
	 * PKCS#12 X.509 인증서를 가질 수 있는 CertBag 객체를 생성
	 * 
	 * @param certId CertBagID
	 * @param certValue CertValue
	 */
	public
	CertBag(DERObjectIdentifier certId, DEREncodable certValue)
	{
		// Neither argument is checked. certValue should be the certificate itself, because
		// toASN1Object places it inside an OCTET STRING.
		this.certId = certId;
		this.certValue = certValue;
	}

	/**
	 * ASN.1 태그로부터 CertBag 객체를 생성
	 * 
	 * @param aTagObject ASN.1 태그
	 * @param bExplicit 명시적 태그 여부
	 * @return CertBag 객체
	 */
	public static CertBag 
	getInstance(ASN1TaggedObject aTagObject, boolean bExplicit)
	{
		return getInstance(ASN1Sequence.getInstance(aTagObject, bExplicit));
	}
	
	/**
	 * ASN.1 객체(ASN1Sequence)로부터 CertBag 객체를 생성
	 * 
	 * @param obj ASN.1 객체
	 * @return CertBag 객체
	 * 
	 * @exception IllegalArgumentException 유효하지 않은 ASN.1 객체
	 */
	public static CertBag 
	getInstance(Object obj)
	{
		// An existing CertBag is returned as the same instance.
		if (obj instanceof CertBag)
			return (CertBag)obj;
		else if (obj instanceof ASN1Sequence)
			return new CertBag((ASN1Sequence) obj);

		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	/**
	 * CertBag ID를 획득한다.
	 * 
	 * @return CertBag ID(OID)
	 */
	public DERObjectIdentifier
	getCertId()
	{
		return certId;
	}
	
	/**
	 * CertBag 값을 획득한다.
	 * 
	 * @return CertBag 값
	 */
	public DEREncodable
	getCertValue()
	{
		return certValue;
	}

	/**
	 * ASN.1 CertBag를 리턴한다.
	 * 
	 * @return ASN.1 CertBag
	 */
	@Override
	public DERObject 
	toASN1Object()
	{
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(certId);
		// The value is written only for the x509Certificate id. In that case it is wrapped in an
		// OCTET STRING and then in tag 0, the reverse of the parsing steps.
		if (certId.equals(PKCS12ObjectIdentifiers.x509Certificate))
			v.add(new DERTaggedObject(0, new DEROctetString(certValue)));
		
		return new DERSequence(v);
	}

}
