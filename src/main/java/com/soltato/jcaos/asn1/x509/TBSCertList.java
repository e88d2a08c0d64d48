/*
 * Models the to-be-signed body of a certificate revocation list. It parses a DER sequence of three
 * to seven elements, picking out optional members by their type as it walks forward, or it is
 * built empty and filled through setters and addRevokedCertificate. Revoked entries are kept as
 * raw sequences of serial number, revocation date and optional entry extensions, and the indexed
 * accessors decode them on demand. toASN1Object rebuilds the sequence, leaving out absent members
 * and a version of zero.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.DERUTCTime;
import com.soltato.jcaos.resources.Resource;

public class TBSCertList
	extends ASN1Encodable {
	
	DERInteger version;
	AlgorithmIdentifier signature;
	Name issuer;
	Time thisUpdate, nextUpdate;
	/**
	 * Null until a parsed sequence supplies the list or the first entry is added;
	 * getRevokedCertificateCount reports null as zero.
	 */
	ASN1EncodableVector revokedCertificates;
	Extensions crlExtensions;
	
	public TBSCertList() {
	}
	
	public TBSCertList(ASN1Sequence seq) {
		super();
		if(seq.size() < 3 || seq.size() > 7)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TBSCertList"));
		int idx = 0;
		// len counts the optional elements still unread beyond the three mandatory ones
		// (signature, issuer, thisUpdate), and each optional match decrements it. For example, a
		// seven-element input starts at len 4 and needs version, nextUpdate, the revoked list and
		// extensions all present to reach 0.
		int len = seq.size() - 3;
		// The version is taken only when a plain INTEGER comes first; otherwise the first element
		// is read as the signature algorithm.
		if(len > 0 && (seq.getObjectAt(idx) instanceof DERInteger)){
			version = DERInteger.getInstance(seq.getObjectAt(idx));
			idx++;
			len--;
		}
		signature = AlgorithmIdentifier.getInstance(seq.getObjectAt(idx++));
		issuer = Name.getInstance(seq.getObjectAt(idx++));
		thisUpdate = Time.getInstance(seq.getObjectAt(idx++));
		// nextUpdate is recognised only by being a UTCTime or GeneralizedTime directly after
		// thisUpdate.
		if(len > 0 && (seq.getObjectAt(idx) instanceof DERUTCTime || seq.getObjectAt(idx) instanceof DERGeneralizedTime)){
			nextUpdate = Time.getInstance(seq.getObjectAt(idx));
			idx++;
			len--;
		}
		// Any untagged element here is taken as the revoked list, and its entries are copied
		// unchanged, to be decoded only when read.
		if((len > 0) && !(seq.getObjectAt(idx) instanceof DERTaggedObject)){
			ASN1Sequence revSeq = ASN1Sequence.getInstance(seq.getObjectAt(idx));
			revokedCertificates = new ASN1EncodableVector();
			for(int i = 0; i < revSeq.size(); i++){
				revokedCertificates.add(revSeq.getObjectAt(i));
			}
			idx++;
			len--;
		}
		// Tag 0 marks the CRL extensions, which are read as explicitly tagged.
		if(len > 0 && ((DERTaggedObject)seq.getObjectAt(idx)).getTagNo() == 0){
			crlExtensions = Extensions.getInstance((DERTaggedObject)seq.getObjectAt(idx), true);
			idx++;
			len--;
		}
		// A positive len means some element matched none of the optional slots, such as a second
		// untagged element after the revoked list.
		if(len != 0)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TBSCertList"));
	}
	
	public static TBSCertList getInstance(ASN1TaggedObject obj, boolean explicit){
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public static TBSCertList getInstance(Object obj){
		if(obj instanceof TBSCertList){
			return (TBSCertList)obj;
		}else if(obj instanceof ASN1Sequence){
			return new TBSCertList((ASN1Sequence)obj);
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DERInteger getVersion(){
		if(this.version == null){
			// A missing version reads as 0, the same value the encoder leaves out.
			return new DERInteger(0);
		}else{
			return this.version;
		}
	}
	
	public DERInteger getRevokedSerialNumber(int index){
		// In each entry, element 0 is the serial number, element 1 the revocation date and element
		// 2, when present, the entry extensions.
		ASN1Sequence seq = ASN1Sequence.getInstance(revokedCertificates.get(index));
		return DERInteger.getInstance(seq.getObjectAt(0));
	}
	
	public void addRevokedCertificate(DERInteger serialNumber, Time revocationDate){
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(serialNumber);
		vec.add(revocationDate);
		// The list is created on first use, so a CRL built from scratch with no revocations
		// encodes without it.
		if(revokedCertificates == null){
			revokedCertificates = new ASN1EncodableVector();
		}
		revokedCertificates.add(new DERSequence(vec));
	}

	public void addRevokedCertificate(DERInteger serialNumber, Time revocationDate,
			Extensions crlEntryExtensions) {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		vec.add(serialNumber);
		vec.add(revocationDate);
		// Extensions go in as the third element, which getRevokedCertificateExtensions relies on.
		vec.add(crlEntryExtensions);
		if(revokedCertificates == null){
			revokedCertificates = new ASN1EncodableVector();
		}
		revokedCertificates.add(new DERSequence(vec));
	}
	
	public void setSignature(AlgorithmIdentifier signature) {
		this.signature = signature;
	}

	public void setThisUpdate(Time thisUpdate) {
		this.thisUpdate = thisUpdate;
	}

	public void setIssuer(Name issuer) {
		this.issuer = issuer;
	}

	public void setCrlExtensions(Extensions crlExtensions) {
		this.crlExtensions = crlExtensions;
	}

	public AlgorithmIdentifier getSignature(){
		return signature;
	}
	
	public Time getRevokedCertificateDate(int index){
		ASN1Sequence seq = ASN1Sequence.getInstance(revokedCertificates.get(index));
		return Time.getInstance(seq.getObjectAt(1));
	}
	
	public void setNextUpdate(Time nextUpdate) {
		this.nextUpdate = nextUpdate;
	}

	public Name getIssuer(){
		return issuer;
	}
	
	public Extensions getRevokedCertificateExtensions(int index){
		ASN1Sequence seq = ASN1Sequence.getInstance(revokedCertificates.get(index));
		// A two-element entry has no extensions, so the method returns null instead of failing.
		if(seq.size() != 3)
			return null;
		return Extensions.getInstance(seq.getObjectAt(2));
	}
	
	public Time getThisUpdate(){
		return thisUpdate;
	}

	public void setVersion(int version) {
		this.version = new DERInteger(version);
	}

	public Time getNextUpdate(){
		return nextUpdate;
	}
	
	public int getRevokedCertificateCount(){
		if(revokedCertificates == null){
			return 0;
		}else{
			return revokedCertificates.size();
		}
	}
	
	public Extensions getCrlExtensions(){
		return crlExtensions;
	}
	
	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector vec = new ASN1EncodableVector();
		// A null or zero version is left out, and getVersion still reads such a CRL back as 0.
		if((version != null) && (version.getValue().intValue() != 0))
			vec.add(version);
		vec.add(signature);
		vec.add(issuer);
		vec.add(thisUpdate);
		if(nextUpdate != null)
			vec.add(nextUpdate);
		if(revokedCertificates != null)
			vec.add(new DERSequence(revokedCertificates));
		if(crlExtensions != null)
			vec.add(new DERTaggedObject(0, crlExtensions));
		return new DERSequence(vec);
	}

}
