package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBoolean;
import com.soltato.jcaos.asn1.DEREncodable;
import com.soltato.jcaos.asn1.DERGeneralizedTime;
import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.Extensions;
import com.soltato.jcaos.asn1.x509.GeneralName;
import com.soltato.jcaos.resources.Resource;

/**
 * The TSTInfo structure (RFC 3161): version, policy, messageImprint, serialNumber, genTime, then
 * optional accuracy, ordering (DEFAULT FALSE), nonce, [0] tsa and [1] IMPLICIT extensions.
 */
public class TimeStampTokenInfo extends ASN1Encodable
{
    DERInteger version;
    DERObjectIdentifier policy;
    MessageImprint messageImprint;
    DERInteger serialNumber;
    DERGeneralizedTime genTime;
    Accuracy accuracy;
    DERBoolean ordering = DERBoolean.FALSE;
    DERInteger nonce;
    GeneralName tsa;
    Extensions extensions;

    public TimeStampTokenInfo(ASN1Sequence seq)
    {
        if (seq.size() < 5) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TSTInfo"));
        }

        this.version = DERInteger.getInstance(seq.getObjectAt(0));
        this.policy = DERObjectIdentifier.getInstance(seq.getObjectAt(1));
        this.messageImprint = MessageImprint.getInstance(seq.getObjectAt(2));
        this.serialNumber = DERInteger.getInstance(seq.getObjectAt(3));
        this.genTime = DERGeneralizedTime.getInstance(seq.getObjectAt(4));

        for (int i = 5; i < seq.size(); i++)
        {
            DEREncodable o = seq.getObjectAt(i);

            if (o instanceof ASN1Sequence) {
                this.accuracy = Accuracy.getInstance(o);
            } else if (o instanceof DERBoolean) {
                this.ordering = (DERBoolean)o;
            } else if (o instanceof DERInteger) {
                this.nonce = (DERInteger)o;
            } else if ((o instanceof ASN1TaggedObject) && (((ASN1TaggedObject)o).getTagNo() == 0)) {
                this.tsa = GeneralName.getInstance((ASN1TaggedObject)o, true);
            } else if ((o instanceof ASN1TaggedObject) && (((ASN1TaggedObject)o).getTagNo() == 1)) {
                this.extensions = Extensions.getInstance((ASN1TaggedObject)o, false);
            } else {
                throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("TSTInfo"));
            }
        }
    }

    public static TimeStampTokenInfo getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static TimeStampTokenInfo getInstance(Object obj) {
        if ((obj instanceof TimeStampTokenInfo)) {
            return (TimeStampTokenInfo)obj;
        }

        if ((obj instanceof ASN1Sequence)) {
            return new TimeStampTokenInfo((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public DERInteger getVersion() { return this.version; }

    public DERObjectIdentifier getPolicy() { return this.policy; }

    public MessageImprint getMessageImprint() { return this.messageImprint; }

    public DERInteger getSerialNumber() { return this.serialNumber; }

    public DERGeneralizedTime getGenTime() { return this.genTime; }

    public Accuracy getAccuracy() { return this.accuracy; }

    public DERBoolean getOrdering() { return this.ordering; }

    public DERInteger getNonce() { return this.nonce; }

    public GeneralName getTsa() { return this.tsa; }

    public Extensions getExtensions() { return this.extensions; }

    public DERObject toASN1Object()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        v.add(this.version);
        v.add(this.policy);
        v.add(this.messageImprint);
        v.add(this.serialNumber);
        v.add(this.genTime);

        if (this.accuracy != null) {
            v.add(this.accuracy);
        }

        if (this.ordering.isTrue()) {
            v.add(this.ordering);
        }

        if (this.nonce != null) {
            v.add(this.nonce);
        }

        if (this.tsa != null) {
            v.add(new DERTaggedObject(true, 0, this.tsa));
        }

        if (this.extensions != null) {
            v.add(new DERTaggedObject(false, 1, this.extensions));
        }

        return new DERSequence(v);
    }
}
