/*
 * Models an OCSP responder identifier CHOICE that holds either a name under tag 1 or a key-hash
 * octet string under tag 2. The constructors pair each value with its tag, getInstance rebuilds
 * one from a tagged object by tag number, and toASN1Object wraps the stored value in that tag
 * again.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Choice;
import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1OctetString;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DEROctetString;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Name;
import com.soltato.jcaos.resources.Resource;

public class ResponderId
    extends ASN1Encodable
    implements ASN1Choice
{
    /**
     * Picks the CHOICE branch; the getters below do not check it, so callers should read getTag
     * first.
     */
    int                 tagNo;
    DEREncodable    responderValue;

    public ResponderId(ASN1OctetString keyHash)
    {
        this.tagNo = 2;
        this.responderValue = keyHash;
    }

    public ResponderId(Name responderName)
    {
        this.tagNo = 1;
        this.responderValue = responderName;
    }

    public ResponderId(byte[] keyHash){
      tagNo = 2;
      this.responderValue = new DEROctetString(keyHash);
    }

	/**
	 * Unwraps the tagged object and delegates its contents to the object overload, since a
	 * CHOICE is always explicitly tagged.
	 */
	public static ResponderId getInstance(ASN1TaggedObject obj, boolean explicit) {
		return getInstance(obj.getObject());
	}

	public static ResponderId getInstance(Object obj) {
      if(obj instanceof ResponderId)
        return(ResponderId)obj;
      if(obj instanceof DERTaggedObject){
        DERTaggedObject dobj = (DERTaggedObject)obj;
        // Tag numbers other than 1 and 2, and untagged objects, fall through to the exception.
        switch(dobj.getTagNo()){
          case 1:
            // Passing true reads the name as explicitly tagged, matching how toASN1Object wraps
            // it.
            return new ResponderId(Name.getInstance(dobj, true));
          case 2:
            return new ResponderId(ASN1OctetString.getInstance(dobj, true));
        }
      }
      throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

	public int getTag(){
        return tagNo;
    }

    public Name getResponderName(){
        return Name.getInstance(responderValue);
    }

	public ASN1OctetString getKeyHash() {
		return DEROctetString.getInstance(responderValue);
	}

	@Override
    public DERObject toASN1Object(){
      // Reuses the stored tag number, so an object from getInstance encodes under the tag it was
      // read with.
      return new DERTaggedObject(tagNo, responderValue);
    }
}
