/*
 * Reads and writes a time-stamp response as a sequence of one or two elements. The sequence
 * constructor and getInstance parse it, the two-argument constructor builds it from parts, and
 * toASN1Object writes it back. The status always comes first and the token follows only when it is
 * present, so a response whose token is null encodes as a single-element sequence.
 */
package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.cms.ContentInfo;
import com.soltato.jcaos.resources.Resource;

/**
 * TimeStampResp (RFC 3161): status, then the optional timeStampToken (a ContentInfo holding
 * SignedData), absent when the status reports a failure.
 */
public class TimeStampResponse extends ASN1Encodable
{
    PKIStatusInfo status;
    ContentInfo timeStampToken;

    public TimeStampResponse(ASN1Sequence seq)
    {
        // Only sizes 1 and 2 are accepted: an empty sequence has no status, and a third element
        // has no field to hold it.
        if ((seq.size() <= 0) || (seq.size() > 2)) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TimeStampResp"));
        }

        this.status = PKIStatusInfo.getInstance(seq.getObjectAt(0));

        // A one-element sequence leaves timeStampToken null, and getTimeStampToken then returns
        // null.
        if (seq.size() > 1) {
            this.timeStampToken = ContentInfo.getInstance(seq.getObjectAt(1));
        }
    }

    public TimeStampResponse(PKIStatusInfo status, ContentInfo timeStampToken)
    {
        this.status = status;
        this.timeStampToken = timeStampToken;
    }

    public static TimeStampResponse getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static TimeStampResponse getInstance(Object obj) {
        // An existing instance is returned unchanged; anything that is neither a TimeStampResponse
        // nor a sequence, null included, throws.
        if ((obj instanceof TimeStampResponse)) {
            return (TimeStampResponse)obj;
        }

        if ((obj instanceof ASN1Sequence)) {
            return new TimeStampResponse((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public PKIStatusInfo getStatus() { return this.status; }

    public ContentInfo getTimeStampToken() { return this.timeStampToken; }

    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.status);

        if (this.timeStampToken != null) {
            v.add(this.timeStampToken);
        }

        return new DERSequence(v);
    }
}
