/*
 * Holds an ordered list of certificate extension entries and encodes it as one ASN.1 SEQUENCE.
 * Entries stay in the form they were given and are turned into Extension objects only when read,
 * so a malformed entry raises IllegalArgumentException at lookup, not at construction. Lookup by
 * OID scans the list in order and returns the first match or null. The public OID constants give
 * callers ready identifiers to pass to the OID lookup.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.oid.X509ObjectIdentifiers;
import com.soltato.jcaos.resources.Resource;

/**
 * <p>
 * RFC3280에 정의하는 Extensions 클래스입니다.<br>
 * 인증서 주체 정보 확장필드에 대한 정보를 표현합니다.
 * <pre>
 * Extensions  ::=  SEQUENCE SIZE (1..MAX) OF Extension
 * </pre>
 * </p>
 * 
 */
public class Extensions 
	extends ASN1Encodable	{
	/*
	 * OID 관련 정보
	 */
	public static final DERObjectIdentifier AUTHORITY_KEY_IDENTIFIER =
			X509ObjectIdentifiers.id_ce_authorityKeyIdentifier;
	public static final DERObjectIdentifier SUBJECT_KEY_IDENTIFIER =
			X509ObjectIdentifiers.id_ce_subjectKeyIdentifier;
	public static final DERObjectIdentifier KEY_USAGE =
			X509ObjectIdentifiers.id_ce_keyUsage;
	public static final DERObjectIdentifier PRIVATE_KEY_USAGE_PERIOD =
			X509ObjectIdentifiers.id_ce_privateKeyUsagePeriod;
	public static final DERObjectIdentifier CERTIFICATE_POLICIES =
			X509ObjectIdentifiers.id_ce_certificatePolicies;
	public static final DERObjectIdentifier POLICY_MAPPINGS =
			X509ObjectIdentifiers.id_ce_policyMappings;
	public static final DERObjectIdentifier SUBJECT_ALT_NAME =
			X509ObjectIdentifiers.id_ce_subjectAltName;
	public static final DERObjectIdentifier ISSUER_ALT_NAME =
			X509ObjectIdentifiers.id_ce_issuerAltName;
	public static final DERObjectIdentifier SUBJECT_DIRECTORY_ATTRIBUTES =
			X509ObjectIdentifiers.id_ce_subjectDirectoryAttributes;
	public static final DERObjectIdentifier BASIC_CONSTRAINTS =
			X509ObjectIdentifiers.id_ce_basicConstraints;
	public static final DERObjectIdentifier NAME_CONSTRAINTS =
			X509ObjectIdentifiers.id_ce_nameConstraints;
	public static final DERObjectIdentifier POLICY_CONSTRAINTS =
			X509ObjectIdentifiers.id_ce_policyConstraints;
	public static final DERObjectIdentifier CRL_DISTRIBUTION_POINTS =
			X509ObjectIdentifiers.id_ce_cRLDistributionPoints;
	public static final DERObjectIdentifier EXT_KEY_USAGE =
			X509ObjectIdentifiers.id_ce_extKeyUsage;
	public static final DERObjectIdentifier INHIBIT_ANY_POLICY =
			X509ObjectIdentifiers.id_ce_inhibitAnyPolicy;
	public static final DERObjectIdentifier FRESHEST_CRL =
			X509ObjectIdentifiers.id_ce_freshestCRL;
	public static final DERObjectIdentifier CRL_NUMBER =
			X509ObjectIdentifiers.id_ce_cRLNumber;
	public static final DERObjectIdentifier ISSUING_DISTRIBUTION_POINT =
			X509ObjectIdentifiers.id_ce_issuingDistributionPoint;
	public static final DERObjectIdentifier DELTA_CRL_INDICATOR =
			X509ObjectIdentifiers.id_ce_deltaCRLIndicator;
	public static final DERObjectIdentifier CRL_REASONS =
			X509ObjectIdentifiers.id_ce_cRLReasons;
	public static final DERObjectIdentifier CERTIFICATE_ISSUER =
			X509ObjectIdentifiers.id_ce_certificateIssuer;
	public static final DERObjectIdentifier HOLD_INSTRUCTION_CODE =
			X509ObjectIdentifiers.id_ce_holdInstructionCode;
	public static final DERObjectIdentifier INVALIDITY_DATE =
			X509ObjectIdentifiers.id_ce_invalidityDate;
	public static final DERObjectIdentifier AUTHORITY_INFO_ACCESS =
			X509ObjectIdentifiers.id_pe_authorityInfoAccess;
	public static final DERObjectIdentifier SUBJECT_INFO_ACCESS =
			X509ObjectIdentifiers.id_pe_subjectInfoAccess;
	public static final DERObjectIdentifier OCSP_NONCE =
			X509ObjectIdentifiers.id_pkix_ocsp_nonce;
	public static final DERObjectIdentifier OCSP_RESPONSE =
			X509ObjectIdentifiers.id_pkix_ocsp_response;
	
	/**
	 * Both constructors set this field, so count, lookup and encoding can rely on it being
	 * assigned.
	 */
	ASN1EncodableVector elements = null;
	
	/**
	 * 생성자
	 * 
	 * @param elements ASN1EncodableVector 객체
	 */
	public Extensions(ASN1EncodableVector elements)	{
		// The caller's vector is stored by reference, so entries the caller adds to it later show
		// up in count, lookup and encoding.
		this.elements = elements;
	}
	
	/**
	 * 생성자
	 * 
	 * @param seq ASN1Sequence 객체
	 */
	public Extensions(ASN1Sequence seq)	{
		// A new vector is built here, so the object keeps the sequence's elements but not the
		// sequence itself.
		elements = new ASN1EncodableVector();
		for( int i = 0; i < seq.size(); i++ )	{
			elements.add(seq.getObjectAt(i));
		}
	}
	
	/**
	 * Extensions 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * @param explicit true 설정
	 * 
	 * @return {@link Extensions} 객체
	 */
	public static Extensions getInstance(ASN1TaggedObject object, 
			boolean explicit)	{
		// The tagged object is first unwrapped into a sequence, then passed to the Object
		// overload, which builds a new Extensions from it.
		return getInstance(ASN1Sequence.getInstance(object, explicit));
	}
	
	/**
	 * Extensions 객체를 반환합니다.
	 * 
	 * @param object 변환 대상 객체
	 * 
	 * @return {@link Extensions} 객체
	 */
	public static Extensions getInstance(Object object) {
		// An existing Extensions is returned as the same instance rather than a copy.
		if( object instanceof Extensions )	{
			return (Extensions)object;
		}
		else if( object instanceof ASN1Sequence )	{
			return new Extensions((ASN1Sequence)object);
		}
		else	{
			throw new IllegalArgumentException(
					Resource.getErrMsg("err.unknown.object")
					);
		}
	}
	
	/**
	 * 저장된 Extension 객체의 개수를 반환합니다.
	 * 
	 * @return Extension 객체 개수
	 */
	public int count()	{
		return elements.size();
	}
	
	/**
	 * Extension 객체를 반환합니다.
	 * 
	 * @param idx 검색 대상 인덱스
	 * 
	 * @return {@link Extension} 객체
	 */
	public Extension getExtension(int idx)	{
		// An entry that is already an Extension comes back as is; an ASN1Sequence entry is parsed
		// into a new Extension on every call, and its size must be 2 or 3.
		return Extension.getInstance(elements.get(idx));
	}
	
	/**
	 * Extension 객체를 반환합니다.
	 * 
	 * @param oid 검색 대상 OID 
	 * 
	 * @return {@link Extension} 객체
	 */
	public Extension getExtension(DERObjectIdentifier oid)	{
		Extension ext = null;
		// Every entry up to the match is converted, so a malformed entry placed before the wanted
		// one throws before the search reaches it.
		for( int i = 0; i < count(); i++ )	{
			ext = getExtension(i);
			// On duplicates the lowest index wins: if KEY_USAGE sits at indices 1 and 3, the entry
			// at index 1 is returned.
			if( ext.getObjectId().equals(oid) )	{
				return ext;
			}
		}
		
		// Reached when the list is empty or no entry carries the given OID.
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.soltato.jcaos.asn1.ASN1Encodable#toASN1Object()
	 */
	public DERObject toASN1Object()	{
		// Entries are written in stored order, with no sorting or duplicate removal.
		return new DERSequence(elements);
	}

}
