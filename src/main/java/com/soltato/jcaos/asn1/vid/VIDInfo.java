/*
 * Models a record made of an optional version, an optional algorithm, an encryption algorithm, an
 * issuer-and-serial pair and an octet string of encrypted bytes, each carried in an explicitly
 * tagged element numbered 0 to 4. The sequence constructor walks the elements in tag order with a
 * running offset. toASN1Object writes them back in the same order and leaves out absent optional
 * fields. VIDIssuerAndSerialNumber supplies the tag-3 content.
 */
package com.soltato.jcaos.asn1.vid;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class VIDInfo extends ASN1Encodable {
	DERInteger version;
	AlgorithmIdentifier optionalAlg;
	AlgorithmIdentifier vidEncAlg;
	VIDIssuerAndSerialNumber certID;
	ASN1OctetString encryptedVID;
	
	/**
	 * cnt starts at the element count and drops by one per recognised field, while offset points
	 * at the next element to inspect. For four elements tagged 1,2,3,4, the tag-0 test fails, tag
	 * 1 moves offset to 1 and cnt to 3, and tags 2 to 4 bring cnt to 0, so parsing succeeds. Any
	 * trailing extra element leaves cnt above zero. Every element is cast to DERTaggedObject
	 * before its tag is checked.
	 */
	public VIDInfo(ASN1Sequence seq) {
		int cnt = seq.size();
		int offset = 0;
		
		// tags 0 and 1 are optional, tags 2 to 4 are required
		if(((DERTaggedObject)seq.getObjectAt(offset)).getTagNo() == 0) {
			this.version = DERInteger.getInstance((DERTaggedObject)seq.getObjectAt(offset), true);
			cnt--;
			offset++;
		}
		
		if(((DERTaggedObject)seq.getObjectAt(offset)).getTagNo() == 1) {
			this.optionalAlg = AlgorithmIdentifier.getInstance((DERTaggedObject)seq.getObjectAt(offset), true);
			cnt--;
			offset++;
		}
		
		if(((DERTaggedObject)seq.getObjectAt(offset)).getTagNo() == 2) {
			this.vidEncAlg = AlgorithmIdentifier.getInstance((DERTaggedObject)seq.getObjectAt(offset++), true);
			cnt--;
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidTagNo("vidEncAlg", 2));
		}
		
		if(((DERTaggedObject)seq.getObjectAt(offset)).getTagNo() == 3) {
			this.certID = VIDIssuerAndSerialNumber.fromTagged((DERTaggedObject)seq.getObjectAt(offset++), true);
			cnt--;
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidTagNo("certID", 3));
		}
		
		// offset is not advanced after this last field because nothing more is read; leftover
		// elements are caught by the cnt check below.
		if(((DERTaggedObject)seq.getObjectAt(offset)).getTagNo() == 4) {
			this.encryptedVID = DEROctetString.getInstance((DERTaggedObject)seq.getObjectAt(offset), true);
			cnt--;
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidTagNo("encryptedVID", 4));
		}
		
		if(cnt != 0)
			throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("EncryptedVID"));
	}
	
	/**
	 * version stays null here, so getVersion reports 0 and the encoding omits tag 0. The byte
	 * array is wrapped in a DEROctetString.
	 */
	public VIDInfo(
			AlgorithmIdentifier optionalAlg, 
			AlgorithmIdentifier vidEncAlg, 
			VIDIssuerAndSerialNumber certID,
			byte[] encryptedVID) {
		this.optionalAlg = optionalAlg;
		this.vidEncAlg = vidEncAlg;
		this.certID = certID;
		this.encryptedVID = new DEROctetString(encryptedVID);
	}
	
	public static VIDInfo fromTagged(ASN1TaggedObject tag, boolean explict) {
		return new VIDInfo(ASN1Sequence.getInstance(tag, explict));
	}
	
	public static VIDInfo fromObject(Object obj) {
		if(obj instanceof VIDInfo) {
			return (VIDInfo) obj;
		}else if(obj instanceof ASN1Sequence) {
			return new VIDInfo((ASN1Sequence) obj);
		}else {
			throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
		}
	}
	
	/**
	 * A missing version is reported as a fresh integer 0, the same value for which toASN1Object
	 * drops tag 0.
	 */
	public DERInteger getVersion() {
		if(this.version == null)
			return new DERInteger(0);
		
		return this.version;
	}
	
	public AlgorithmIdentifier getOptionalAlg() {
		return this.optionalAlg;
	}
	
	public AlgorithmIdentifier getVidEncAlg() {
		return this.vidEncAlg;
	}
	
	public VIDIssuerAndSerialNumber getCertID() {
		return this.certID;
	}
	
	public ASN1OctetString getEncryptedVID() {
		return this.encryptedVID;
	}

	@Override
	public DERObject toASN1Object() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		
		// A version equal to 0 is not written, so a parsed explicit [0] with value 0 is re-encoded
		// without tag 0. Tags 2 to 4 are written unconditionally in ascending order.
		if(this.version != null && this.version.getValue().intValue() != 0)
			v.add(new DERTaggedObject(0, this.version));
		if(this.optionalAlg != null)
			v.add(new DERTaggedObject(1, this.optionalAlg));

		v.add(new DERTaggedObject(2, this.vidEncAlg));
		v.add(new DERTaggedObject(3, this.certID));
		v.add(new DERTaggedObject(4, this.encryptedVID));
		
		return new DERSequence(v);
	}

}
