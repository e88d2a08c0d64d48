/*
 * Represents one certificate entry in an OCSP request: the certificate identifier and optional
 * per-request extensions. The sequence constructor reads the identifier first and, when a second
 * element exists, reads the extensions from an explicitly tagged object. toASN1Object writes the
 * identifier and, if extensions are set, wraps them in context tag 0. getInstance accepts an
 * existing instance or a sequence.
 */
package com.soltato.jcaos.asn1.ocsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.resources.Resource;

public class SingleRequest
    extends ASN1Encodable
{
    CertId                reqCert;
    /**
     * Null when the entry has no extensions, which drops the tagged element from the encoding.
     */
    Extensions              singleRequestExtensions;

    public SingleRequest(
        ASN1Sequence    seq)
    {
        // Only the identifier alone, or the identifier plus extensions, is a valid shape.
        if (seq.size() <= 0 || seq.size() > 2)
        {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Request"));
        }

        reqCert = CertId.getInstance(seq.getObjectAt(0));

        if (seq.size() == 2)
        {
            // The second element is read through ASN1TaggedObject, and its explicit content is
            // taken as the extensions.
            singleRequestExtensions = Extensions.getInstance(ASN1TaggedObject.getInstance(seq.getObjectAt(1)), true);
        }
    }

    public SingleRequest(
        CertId reqCert)
    {
        // Passes null extensions, which gives a one-element encoding.
        this(reqCert, null);
    }
    
    public SingleRequest(
        CertId   reqCert,
        Extensions singleRequestExtensions)
    {
        this.reqCert  = reqCert;
        this.singleRequestExtensions   = singleRequestExtensions;
    }
    
    /**
     * Return a SingleRequest object from the given object.
     *
     * @param obj the object we want converted.
     * @throws IllegalArgumentException if the object cannot be converted.
     */
    public static SingleRequest getInstance(
        ASN1TaggedObject    obj,
        boolean                 explicit)
    {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static SingleRequest getInstance(
        Object obj)
    {
        // null matches neither branch, so it reaches the IllegalArgumentException.
        if (obj instanceof SingleRequest)
        {
            return (SingleRequest)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new SingleRequest((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

	public CertId getReqCert() {
		return this.reqCert;
	}

	public Extensions getSingleRequestExtensions() {
		return this.singleRequestExtensions;
	}

    public DERObject toASN1Object()
    {
        ASN1EncodableVector  v = new ASN1EncodableVector();

        // The identifier is written untagged at position 0, where the parser expects it.
        v.add(reqCert);

        if (singleRequestExtensions != null)
        {
            v.add(new DERTaggedObject(0, singleRequestExtensions));
        }

        return new DERSequence(v);
    }
}
