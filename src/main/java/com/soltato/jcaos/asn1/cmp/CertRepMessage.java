package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;

/**
 * Holds the optional caPubs under [1] and the mandatory response sequence. Both are kept as raw
 * vectors, and their elements are not checked here.
 */
public class CertRepMessage extends ASN1Encodable
{
    // caPubs [1] SEQUENCE SIZE (1..MAX) OF CMPCertificate OPTIONAL,
    ASN1EncodableVector caPubs;
    // response SEQUENCE OF CertResponse }
    ASN1EncodableVector response;

    public CertRepMessage(ASN1EncodableVector caPubs, ASN1EncodableVector response) {
        this.caPubs = caPubs;
        this.response = response;
    }

    /**
     * Accepts one or two elements. n counts the elements left unmatched after response, so one
     * element gives 0 and two give 1.
     */
    public CertRepMessage(ASN1Sequence asn1Sequence) {
        boolean b = false;
        if (asn1Sequence.size() <= 0 || asn1Sequence.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size : " + asn1Sequence.size());
        }
        int n = asn1Sequence.size() - 1;
        int n2 = 0;
        // caPubs is only taken when a second element exists and the first is tagged [1]. Any other
        // first element of a two-element sequence falls through and makes the final check fail.
        if (n > 0 && asn1Sequence.getObjectAt(0) instanceof ASN1TaggedObject && ((ASN1TaggedObject)asn1Sequence.getObjectAt(0)).getTagNo() == 1) {
            b = true;
        }
        if (b) {
            this.caPubs = new ASN1EncodableVector();
            // Uses explicit tagging, so the tagged object must wrap a SEQUENCE of certificates.
            ASN1Sequence instance = DERSequence.getInstance((ASN1TaggedObject)asn1Sequence.getObjectAt(0), true);
            for (int i = 0; i < instance.size(); ++i) {
                this.caPubs.add(instance.getObjectAt(i));
                if (FlowState.value != 0) {
                    break;
                }
            }
            --n;
        }
        this.response = new ASN1EncodableVector();
        // Response sits at index 1 after caPubs, otherwise at index 0.
        ASN1Sequence instance2 = DERSequence.getInstance(asn1Sequence.getObjectAt(b ? 1 : 0));
        for (int j = n2; j < instance2.size(); ++j) {
            this.response.add(instance2.getObjectAt(j));
            if (FlowState.value != 0) {
                break;
            }
        }
        // A nonzero n here means a second element was present but was not [1] caPubs, so the input
        // is rejected.
        if (n == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not CertRepMessage format.");
    }

    public static CertRepMessage getInstance(ASN1TaggedObject asn1TaggedObject, boolean b) {
        return CertRepMessage.getInstance((ASN1Sequence)asn1TaggedObject.getObject());
    }

    public static CertRepMessage getInstance(Object o) {
        if (o instanceof CertRepMessage) {
            return (CertRepMessage)o;
        }
        if (o instanceof ASN1Sequence) {
            return new CertRepMessage((ASN1Sequence)o);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public ASN1EncodableVector getCaPubs() {
        return this.caPubs;
    }

    public ASN1EncodableVector getResponse() {
        return this.response;
    }

    /**
     * caPubs is written only when non-null, which keeps the [1] field optional. Response is always
     * written, even when it is empty.
     */
    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector();
        if (this.caPubs != null) {
            asn1EncodableVector.add(new DERTaggedObject(1, new DERSequence(this.caPubs)));
        }
        asn1EncodableVector.add(new DERSequence(this.response));
        return new DERSequence(asn1EncodableVector);
    }
}
