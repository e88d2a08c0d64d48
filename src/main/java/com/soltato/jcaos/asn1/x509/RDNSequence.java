/*
 * Keeps an ordered, growable list of relative distinguished names. The list is filled either by
 * copying the elements of a parsed sequence or by add calls, and it is re-encoded as a DER
 * SEQUENCE in insertion order.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class RDNSequence
	extends ASN1Encodable {
	
	ASN1EncodableVector entries = new ASN1EncodableVector();

	public RDNSequence() {
	}
	
	public RDNSequence(ASN1Sequence seq) {
		super();
		// Elements are copied as they are, without checking that they are RDNs, so a malformed
		// entry only shows up when get reads it.
		for(int i = 0; i < seq.size(); i++){
			entries.add(seq.getObjectAt(i));
		}
	}

	public static RDNSequence getInstance(ASN1TaggedObject obj, boolean explicit){
		return getInstance(ASN1Sequence.getInstance(obj, explicit));
	}
	
	public static RDNSequence getInstance(Object obj) {
		if(obj instanceof RDNSequence){
			return (RDNSequence)obj;
		}else if(obj instanceof ASN1Sequence){
			return new RDNSequence((ASN1Sequence)obj);
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public int size(){
		return entries.size();
	}
	
	public RelativeDistinguishedName get(int index){
		// Parsed entries stay raw, so each read converts through
		// RelativeDistinguishedName.getInstance, and an index out of range fails in the vector.
		return RelativeDistinguishedName.getInstance(entries.get(index));
	}
	
	public void add(RelativeDistinguishedName entry) {
		entries.add(entry);
	}

	@Override
	public DERObject toASN1Object() {
		return new DERSequence(entries);
	}

}
