/*
 * Pairs an algorithm identifier with the subject public key bit string, in that order. It is
 * either parsed from a two-element sequence or built from an algorithm plus either an encodable
 * key structure or raw key bytes, each wrapped in a new DERBitString. toASN1Object writes the two
 * fields back as a DER SEQUENCE.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class SubjectPublicKeyInfo
	extends ASN1Encodable {
	
	AlgorithmIdentifier algorithm;
	DERBitString subjectPublicKey;

	public SubjectPublicKeyInfo(ASN1Sequence seq) {
		// Exactly two elements are required, so a sequence of one or three fails here before
		// either element is read.
		if(seq.size() != 2)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("SubjectPublicKeyInfo"));
		algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
		subjectPublicKey = DERBitString.getInstance(seq.getObjectAt(1));
	}

	public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, DEREncodable subjectPublicKey) {
		this.algorithm = algorithm;
		// The key is wrapped rather than stored, so getSubjectPublicKey returns a DERBitString,
		// not the object passed in.
		this.subjectPublicKey = new DERBitString(subjectPublicKey);
	}
	
	public SubjectPublicKeyInfo(AlgorithmIdentifier algorithm, byte[] subjectPublicKey) {
		this.algorithm = algorithm;
		this.subjectPublicKey = new DERBitString(subjectPublicKey);
	}
	
	public static SubjectPublicKeyInfo getInstance(ASN1TaggedObject obj, boolean explicit){
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public static SubjectPublicKeyInfo getInstance(Object obj){
		if(obj instanceof SubjectPublicKeyInfo){
			return (SubjectPublicKeyInfo)obj;
		}else if(obj instanceof ASN1Sequence){
			return new SubjectPublicKeyInfo((ASN1Sequence)obj);
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}

	public AlgorithmIdentifier getAlgorithm() {
		return algorithm;
	}

	public DERBitString getSubjectPublicKey() {
		return subjectPublicKey;
	}
	
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// Algorithm first and key second, the same order the sequence constructor reads.
		vec.add(algorithm);
		vec.add(subjectPublicKey);
		return new DERSequence(vec);
	}

}
