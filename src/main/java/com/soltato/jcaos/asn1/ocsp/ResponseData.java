/*
 * Holds the body of an OCSP response: an optional version, the responder identity, the production
 * time, the list of per-certificate responses and optional extensions. The parsing constructor
 * consumes a sequence of three to five elements in that order, taking the version only when it is
 * tagged [0] and the extensions only when they are tagged [1]. toASN1Object writes the same layout
 * back. Version 0 is the default: it is stored as null, omitted when encoding, and reported as 0
 * by getVersion.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.resources.Resource;

import java.util.Date;

public class ResponseData
    extends ASN1Encodable
{
    /**
     * Null stands for the default version 0.
     */
    DERInteger               version;
    ResponderId             responderId;
    DERGeneralizedTime             producedAt;
    /**
     * The vector passed in is assigned by reference, and getResponses hands back this same vector.
     */
    ASN1EncodableVector responses;
    Extensions              responseExtensions;

    public ResponseData(int version, ResponderId responderId,
			Date producedAt, ASN1EncodableVector responses, Extensions responseExtensions) {
		super();
        // Version 0 is left null so that toASN1Object omits it, matching the default.
        if (version != 0) {
        	this.version = new DERInteger(version);
        }
		this.responderId = responderId;
		this.producedAt = new DERGeneralizedTime(producedAt);
		this.responses = responses;
		this.responseExtensions = responseExtensions;
	}

	public ResponseData(
        ASN1Sequence from)
    {
        // Three mandatory elements plus at most two optional ones.
        if (from.size() < 3 || from.size() > 5) {
        	throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("ResponseData"));
        }

        int                 oPos = 0;
        // size counts the optional elements still expected: a 4-element sequence starts at 1 and a
        // 5-element one at 2.
        int size = from.size() - 3;

        // optional explicitly tagged [0] version
        if (size > 0 && from.getObjectAt(oPos) instanceof DERTaggedObject && DERTaggedObject.getInstance(from.getObjectAt(oPos)).getTagNo() == 0) {
           version = DERInteger.getInstance(DERTaggedObject.getInstance(from.getObjectAt(oPos)), true);
           oPos++;
           size--;
        }

        // The responder identity is itself tagged [1] or [2], so the tag-0 test above cannot
        // mistake it for a version; for example, a 4-element sequence starting with [1] keeps size
        // at 1 and reads the responder from position 0.
        responderId = ResponderId.getInstance(from.getObjectAt(oPos++));
        producedAt = DERGeneralizedTime.getInstance(from.getObjectAt(oPos++));

        // The nested responses sequence is unpacked element by element into a new vector.
        ASN1Sequence s = DERSequence.getInstance(from.getObjectAt(oPos++));
        responses = new ASN1EncodableVector();
        for (int i = 0; i < s.size(); i++){
         	responses.add(s.getObjectAt(i));
        }
        // Extensions are accepted only when elements remain and the next one is tagged [1]; oPos
        // is not advanced because nothing follows.
        if(size > 0 && from.getObjectAt(oPos) instanceof DERTaggedObject && DERTaggedObject.getInstance(from.getObjectAt(oPos)).getTagNo() == 1){
            responseExtensions = Extensions.getInstance(DERTaggedObject.getInstance(from.getObjectAt(oPos)), true);
            size--;
        }
        // A leftover count means an optional element had the wrong tag or position; for example,
        // five elements without a [0] version leave size at 1 after the extensions are read, so
        // the sequence is rejected.
        if(size != 0) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("ResponseData"));
        }
    }

    public ResponseData(ResponderId responderId, Date producedAt, ASN1EncodableVector responses, Extensions responseExtensions) {
		// Passes version 0, so the version field stays null.
		this(0, responderId, producedAt, responses, responseExtensions);
	}

	public static ResponseData getInstance(
        ASN1TaggedObject obj,
        boolean             explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static ResponseData getInstance(
        Object  obj)
    {
        if (obj instanceof ResponseData)
        {
            return (ResponseData)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new ResponseData((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getVersion()
    {
        // A new DERInteger(0) is returned for the default instead of a stored field.
        if (version == null)
        {
            return new DERInteger(0);
        }

        return version;
    }

	public ResponderId getResponderId() {
		return responderId;
	}

	public DERGeneralizedTime getProducedAt() {
		return producedAt;
	}

	public ASN1EncodableVector getResponses() {
		return responses;
	}

	public Extensions getResponseExtensions() {
		return responseExtensions;
	}

	public DERObject toASN1Object(){
		ASN1EncodableVector v = new ASN1EncodableVector();
      	// A version stored explicitly as 0 is also skipped, so both null and 0 encode as the
      	// default.
      	if (version != null && version.getValue().intValue() != 0) {
         	v.add(new DERTaggedObject(0, version));
      	}
      	v.add(responderId);
      	v.add(producedAt);
      	// The responses are wrapped in a nested sequence, the same shape the parser unwraps after
      	// producedAt.
      	v.add(new DERSequence(responses));
      	if(responseExtensions != null){
         	v.add(new DERTaggedObject(1, responseExtensions));
      	}
      	return new DERSequence(v);
   	}
}
