/*
 * Holds an X.509 name as a choice whose only shown alternative is an RDN sequence. getInstance
 * accepts an existing Name or a raw ASN1Sequence, and encoding delegates to that sequence.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.resources.Resource;

public class Name
	extends ASN1Encodable
	implements ASN1Choice {
	
	DEREncodable name;
	
	public Name(RDNSequence seq){
		this.name = seq;
	}
	
	public static Name getInstance(ASN1TaggedObject obj, boolean explicit){
		// The explicit flag is ignored, and the tagged content is cast to ASN1Sequence, so any
		// other content throws ClassCastException.
		return getInstance((ASN1Sequence)obj.getObject());
	}

	public static Name getInstance(Object obj) {
		if(obj instanceof Name){
			return (Name)obj;
		}else if(obj instanceof ASN1Sequence){
			return new Name(RDNSequence.getInstance(obj));
		}
		throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
	}
	
	public DEREncodable getName(){
		return name;
	}

	@Override
	public DERObject toASN1Object() {
		// The cast holds because the only constructor stores an RDNSequence.
		return ((RDNSequence)name).toASN1Object();
	}

}
