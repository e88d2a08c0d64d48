/*
 * Models an OCSP response as a status code followed by optional response bytes, and moves it
 * between objects and an ASN.1 sequence. Parsing reads the status from position 0 and, for a
 * two-element sequence, reads the bytes from an explicitly tagged second element. toASN1Object
 * writes them back in that order, with the bytes under context tag 0. getInstance accepts an
 * existing instance or a sequence.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DEREnumerated;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class OcspResponse
    extends ASN1Encodable
{
    /**
     * This field is declared as DEREnumerated, so the ResponseStatus passed to the constructors is
     * stored through that supertype and getResponseStatus returns it as a DEREnumerated.
     */
    DEREnumerated     responseStatus;
    /**
     * Null when the parsed sequence had one element, which is the status-only form.
     */
    ResponseBytes     responseBytes;

    public OcspResponse(
        ASN1Sequence    seq)
    {
        // Size 1 means status only and size 2 adds the response bytes; empty or longer sequences
        // are rejected.
        if (seq.size() <= 0 || seq.size() > 2)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("OCSPResponse"));
        }

        responseStatus = ResponseStatus.getInstance(seq.getObjectAt(0));

        if (seq.size() == 2)
        {
            responseBytes = ResponseBytes.getInstance(DERTaggedObject.getInstance(seq.getObjectAt(1)), true);
        }
    }

    public OcspResponse(
        ResponseStatus   responseStatus)
    {
        // Builds a status-only response, for which toASN1Object emits a single-element sequence.
        this(responseStatus, null);
    }
    
    public OcspResponse(
        ResponseStatus   responseStatus,
        ResponseBytes    responseBytes)
    {
        this.responseStatus  = responseStatus;
        this.responseBytes   = responseBytes;
    }
    
    /**
     * Return a OcspResponse object from the given object.
     *
     * @param obj the object we want converted.
     * @throws IllegalArgumentException if the object cannot be converted.
     */
    public static OcspResponse getInstance(
        ASN1TaggedObject    obj,
        boolean                 explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static OcspResponse getInstance(
        Object obj)
    {
        // null matches neither instanceof test and so reaches the exception.
        if (obj instanceof OcspResponse)
        {
            return (OcspResponse)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new OcspResponse((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

	public DEREnumerated getResponseStatus() {
		return this.responseStatus;
	}

	public ResponseBytes getResponseBytes() {
		return this.responseBytes;
	}

    public DERObject toASN1Object()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        v.add(responseStatus);

        // Omitting the tagged element when responseBytes is null keeps the encoding at one
        // element, which the parser reads back as status only.
        if (responseBytes != null)
        {
            v.add(new DERTaggedObject(0, responseBytes));
        }

        return new DERSequence(v);
    }
}
