/*
 * Parses and builds a time-stamp request. The version and message imprint are read by position;
 * the optional policy, nonce, certificate-request flag and extensions are distinguished by type or
 * tag. The building constructor converts plain Java values into DER forms. toASN1Object writes the
 * optional fields in a fixed order, skipping any that are null and skipping certReq when it is
 * false.
 */
package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBoolean;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.resources.Resource;

/**
 * TimeStampReq (RFC 3161): version, messageImprint, then optional reqPolicy, nonce, certReq
 * (DEFAULT FALSE) and [0] IMPLICIT extensions.
 */
public class TimeStampRequest extends ASN1Encodable
{
    DERInteger version;
    MessageImprint messageImprint;
    DERObjectIdentifier reqPolicy;
    DERInteger nonce;
    /**
     * Defaults to FALSE, so a request without the flag still gives getCertReq a value that
     * toASN1Object can test.
     */
    DERBoolean certReq = DERBoolean.FALSE;
    Extensions extensions;

    public TimeStampRequest(ASN1Sequence seq)
    {
        // version and messageImprint are required. There is no upper bound because the loop below
        // checks each extra element.
        if (seq.size() < 2) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TimeStampReq"));
        }

        this.version = DERInteger.getInstance(seq.getObjectAt(0));
        this.messageImprint = MessageImprint.getInstance(seq.getObjectAt(1));

        // Optional elements may come in any order because each is matched by its Java type; if a
        // type repeats, only the last one is kept. A tagged element is accepted only with tag 0,
        // and anything else unrecognized is rejected.
        for (int i = 2; i < seq.size(); i++)
        {
            DEREncodable o = seq.getObjectAt(i);

            if (o instanceof DERObjectIdentifier) {
                this.reqPolicy = (DERObjectIdentifier)o;
            } else if (o instanceof DERInteger) {
                this.nonce = (DERInteger)o;
            } else if (o instanceof DERBoolean) {
                this.certReq = (DERBoolean)o;
            } else if ((o instanceof ASN1TaggedObject) && (((ASN1TaggedObject)o).getTagNo() == 0)) {
                // The extensions use implicit tagging, as in toASN1Object, so the [0] tag stands
                // in place of the SEQUENCE tag.
                this.extensions = Extensions.getInstance((ASN1TaggedObject)o, false);
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TimeStampReq"));
            }
        }
    }

    /**
     * reqPolicy, nonce and extensions may be null and are then left out.
     */
    public TimeStampRequest(int version, MessageImprint messageImprint, String reqPolicy, byte[] nonce, boolean certReq, Extensions extensions)
    {
        this.version = new DERInteger(version);
        this.messageImprint = messageImprint;
        // The policy arrives as a dotted string and the nonce as bytes. A null for either leaves
        // the field null, so it is not encoded.
        this.reqPolicy = (reqPolicy == null) ? null : new DERObjectIdentifier(reqPolicy);
        this.nonce = (nonce == null) ? null : new DERInteger(nonce);
        // Turns the Java flag into a DERBoolean, which toASN1Object later tests with isTrue.
        this.certReq = DERBoolean.getInstance(certReq);
        this.extensions = extensions;
    }

    /**
     * Pass explicit as true when the tag wraps the SEQUENCE, and false when the tag stands in
     * place of it.
     */
    public static TimeStampRequest getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static TimeStampRequest getInstance(Object obj) {
        if ((obj instanceof TimeStampRequest)) {
            return (TimeStampRequest)obj;
        }

        if ((obj instanceof ASN1Sequence)) {
            return new TimeStampRequest((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getVersion() { return this.version; }

    public MessageImprint getMessageImprint() { return this.messageImprint; }

    public DERObjectIdentifier getReqPolicy() { return this.reqPolicy; }

    public DERInteger getNonce() { return this.nonce; }

    public DERBoolean getCertReq() { return this.certReq; }

    public Extensions getExtensions() { return this.extensions; }

    /**
     * certReq is written only when true (DER leaves out a DEFAULT value).
     */
    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.version);
        v.add(this.messageImprint);

        if (this.reqPolicy != null) {
            v.add(this.reqPolicy);
        }

        if (this.nonce != null) {
            v.add(this.nonce);
        }

        if (this.certReq.isTrue()) {
            v.add(this.certReq);
        }

        if (this.extensions != null) {
            v.add(new DERTaggedObject(false, 0, this.extensions));
        }

        return new DERSequence(v);
    }
}
