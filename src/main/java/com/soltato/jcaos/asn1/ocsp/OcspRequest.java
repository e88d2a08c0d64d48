/*
 * Represents an OCSP request as a to-be-signed request plus an optional signature, and converts
 * between that pair and an ASN.1 sequence. The sequence constructor parses one or two elements,
 * and the getInstance methods funnel tagged or generic input into it. toASN1Object writes the
 * request first and then, when present, the signature wrapped in context tag 0.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.resources.Resource;

public class OcspRequest
    extends ASN1Encodable
{
    TbsRequest                tbsRequest;
    /**
     * Null when the request is unsigned; toASN1Object then emits a one-element sequence.
     */
    OptionalSignature         optionalSignature;

    public OcspRequest(
        ASN1Sequence    seq)
    {
        // The request body is mandatory and at most one optional element follows it, so only sizes
        // 1 and 2 are accepted.
        if (seq.size() <= 0 || seq.size() > 2)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("OCSPRequest"));
        }

        tbsRequest = TbsRequest.getInstance(seq.getObjectAt(0));

        if (seq.size() == 2)
        {
            // The second element must convert to a tagged object, and its explicitly tagged
            // content is parsed as the signature.
            optionalSignature = OptionalSignature.getInstance(DERTaggedObject.getInstance(seq.getObjectAt(1)), true);
        }
    }

    public OcspRequest(
        TbsRequest              tbsRequest)
    {
        // Passes a null signature, which produces an unsigned request.
        this(tbsRequest, null);
    }

    public OcspRequest(
        TbsRequest      tbsRequest,
        OptionalSignature   optionalSignature)
    {
        this.tbsRequest = tbsRequest;
        this.optionalSignature = optionalSignature;
    }

    /**
     * Return a OcspRequest object from the given object.
     *
     * @param obj the object we want converted.
     * @throws IllegalArgumentException if the object cannot be converted.
     */
    public static OcspRequest getInstance(
        ASN1TaggedObject    obj,
        boolean                 explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static OcspRequest getInstance(
        Object obj)
    {
        // The same instance is returned unchanged; null and other types fall through to the
        // IllegalArgumentException.
        if (obj instanceof OcspRequest)
        {
            return (OcspRequest)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new OcspRequest((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public TbsRequest getTbsRequest()
    {
        return tbsRequest;
    }

    public OptionalSignature getOptionalSignature()
    {
        return optionalSignature;
    }
    

    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // The request body goes first and untagged, matching position 0 that the parsing
        // constructor reads.
        v.add(tbsRequest);

        if (optionalSignature != null)
        {
            v.add(new DERTaggedObject(0, optionalSignature));
        }

        return new DERSequence(v);
    }
}
