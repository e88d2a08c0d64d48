/*
 * Models the to-be-signed body of an X.509 certificate. Parsing expects an optional tagged
 * version, six mandatory fields in fixed order, then an optional tag 3 extensions block, and it
 * rejects the unique identifiers under tags 1 and 2. A certificate can also be built with the
 * no-argument constructor and setters. toASN1Object writes the fields back in the same order,
 * skipping absent extensions and a zero version.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

import java.math.BigInteger;

public class TBSCertificate
	extends ASN1Encodable {
	
	DERInteger version;
	DERInteger serialNumber;
	AlgorithmIdentifier signature;
	Name issuer;
	Validity validity;
	Name subject;
	SubjectPublicKeyInfo subjectPublicKeyInfo;
	Extensions extensions;

	public TBSCertificate() {
	}
	
	public TBSCertificate(ASN1Sequence seq) {
		super();
		// Up to ten elements pass this check, but because unique IDs are rejected, at most eight
		// (six fields plus version and extensions) can finish parsing.
		if(seq.size() < 6 || seq.size() > 10)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TBSCertificate"));
		int idx = 0;
		// len counts the optional elements. For example, eight elements give len 2, and the
		// version and extensions matches bring it to 0.
		int len = seq.size() - 6;
		// The version is recognised only by being a tagged object in first position.
		if(len > 0 && (seq.getObjectAt(idx) instanceof DERTaggedObject)){
			version = DERInteger.getInstance(seq.getObjectAt(idx));
			idx++;
			len--;
		}
		serialNumber = DERInteger.getInstance(seq.getObjectAt(idx++));
		signature = AlgorithmIdentifier.getInstance(seq.getObjectAt(idx++));
		issuer = Name.getInstance(seq.getObjectAt(idx++));
		validity = Validity.getInstance(seq.getObjectAt(idx++));
		subject = Name.getInstance(seq.getObjectAt(idx++));
		subjectPublicKeyInfo = SubjectPublicKeyInfo.getInstance(seq.getObjectAt(idx++));
		// Issuer and subject unique IDs stop parsing with a not-supported error rather than being
		// skipped.
		if(len > 0 && ((DERTaggedObject)seq.getObjectAt(idx)).getTagNo() == 1){
			throw new IllegalArgumentException(Resource.getErrMsg_NotSupported("issuerUniqueID"));
		}
		if(len > 0 && ((DERTaggedObject)seq.getObjectAt(idx)).getTagNo() == 2){
			throw new IllegalArgumentException(Resource.getErrMsg_NotSupported("subjectUniqueID"));
		}
		if(len > 0 && ((DERTaggedObject)seq.getObjectAt(idx)).getTagNo() == 3){
			extensions = Extensions.getInstance((DERTaggedObject)seq.getObjectAt(idx), true);
			idx++;
			len--;
		}
		// Leftover elements, such as anything after the extensions, make the sequence invalid.
		if(len != 0)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TBSCertificate"));
	}

	public static TBSCertificate getInstance(ASN1TaggedObject obj, boolean explicit){
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public static TBSCertificate getInstance(Object obj){
		if(obj instanceof TBSCertificate){
			return (TBSCertificate)obj;
		}else if(obj instanceof ASN1Sequence){
			return new TBSCertificate((ASN1Sequence)obj);
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DERInteger getVersion(){
		// A missing version reads as 0.
		if(version == null){
			return new DERInteger(0);
		}else{
			return version;
		}
	}

	public void setVersion(DERInteger version) {
		this.version = version;
	}

	public void setSignature(AlgorithmIdentifier signature) {
		this.signature = signature;
	}

	public void setValidity(Validity validity) {
		this.validity = validity;
	}

	public void setIssuer(Name issuer) {
		this.issuer = issuer;
	}

	public void setSubjectPublicKeyInfo(SubjectPublicKeyInfo subjectPublicKeyInfo) {
		this.subjectPublicKeyInfo = subjectPublicKeyInfo;
	}

	public void setExtensions(Extensions extensions) {
		this.extensions = extensions;
	}

	/**
	 * This setter wraps a BigInteger, whereas setVersion takes a DERInteger as is.
	 */
	public void setSerialNumber(BigInteger serialNumber) {
		this.serialNumber = new DERInteger(serialNumber);
	}

	public DERInteger getSerialNumber(){
		return serialNumber;
	}
	
	public void setSubject(Name subject) {
		this.subject = subject;
	}

	public AlgorithmIdentifier getSignature(){
		return signature;
	}
	
	public Name getIssuer(){
		return issuer;
	}
	
	public Validity getValidity(){
		return validity;
	}
	
	public Name getSubject(){
		return subject;
	}
	
	public Extensions getExtensions(){
		return extensions;
	}
	
	public SubjectPublicKeyInfo getSubjectPublicKeyInfo(){
		return subjectPublicKeyInfo;
	}
	
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// Version 0 is omitted, so setVersion(new DERInteger(0)) encodes the same as no version,
		// while a value such as 2 is written under tag 0.
		if((version != null) && (version.getValue().intValue() != 0)){
			vec.add(new DERTaggedObject(0, version));
		}
		vec.add(serialNumber);
		vec.add(signature);
		vec.add(issuer);
		vec.add(validity);
		vec.add(subject);
		vec.add(subjectPublicKeyInfo);
		if(extensions != null)
			vec.add(new DERTaggedObject(3, extensions));
		return new DERSequence(vec);
	}

}
