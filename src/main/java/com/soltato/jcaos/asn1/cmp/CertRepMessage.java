/*
 * Decodes and encodes a certificate response message: an optional [1]-tagged list of CA
 * certificates followed by a sequence of responses. Both parts are held as vectors of the decoded
 * elements. toASN1Object rebuilds the outer sequence with caPubs first when it is present.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;

public class CertRepMessage extends ASN1Encodable
{
    // caPubs [1] SEQUENCE SIZE (1..MAX) OF CMPCertificate OPTIONAL,
    ASN1EncodableVector caPubs;
    // response SEQUENCE OF CertResponse }
    ASN1EncodableVector response;

    /**
     * caPubs may be null, which leaves the tagged element out when encoding. Both vectors are
     * stored as given.
     */
    public CertRepMessage(ASN1EncodableVector caPubs, ASN1EncodableVector response) {
        this.caPubs = caPubs;
        this.response = response;
    }

    /**
     * Accepts one or two elements. remaining counts the elements left unmatched after response, so
     * one element gives 0 and two give 1.
     */
    public CertRepMessage(ASN1Sequence seq) {
        boolean hasCaPubs = false;
        if (seq.size() <= 0 || seq.size() > 2) {
            throw new IllegalArgumentException("Bad sequence size : " + seq.size());
        }
        int remaining = seq.size() - 1;
        // caPubs is recognised only when there are two elements and the first is tagged 1. With
        // one element, index 0 is always read as response.
        if (remaining > 0 && seq.getObjectAt(0) instanceof ASN1TaggedObject && ((ASN1TaggedObject)seq.getObjectAt(0)).getTagNo() == 1) {
            hasCaPubs = true;
        }
        if (hasCaPubs) {
            this.caPubs = new ASN1EncodableVector();
            // The [1] element is unwrapped explicitly to reach the inner sequence, whose elements
            // are then copied one by one.
            ASN1Sequence caPubsSeq = DERSequence.getInstance((ASN1TaggedObject)seq.getObjectAt(0), true);
            for (int i = 0; i < caPubsSeq.size(); ++i) {
                this.caPubs.add(caPubsSeq.getObjectAt(i));
                if (FlowState.value != 0) {
                    break;
                }
            }
            // A well-formed two-element input drops remaining from 1 to 0 here.
            --remaining;
        }
        this.response = new ASN1EncodableVector();
        // The response sits at index 1 when caPubs was taken and at index 0 otherwise. It is
        // parsed before the final check, so a rejected input still reads element 0 first.
        ASN1Sequence responseSeq = DERSequence.getInstance(seq.getObjectAt(hasCaPubs ? 1 : 0));
        for (int j = 0; j < responseSeq.size(); ++j) {
            this.response.add(responseSeq.getObjectAt(j));
            if (FlowState.value != 0) {
                break;
            }
        }
        // A nonzero remaining here means a second element was present but was not [1] caPubs, so
        // the input is rejected.
        if (remaining == 0) {
            return;
        }
        throw new IllegalArgumentException("sequence is not CertRepMessage format.");
    }

    public static CertRepMessage getInstance(ASN1TaggedObject obj, boolean explicit) {
        // Unlike the other classes, this overload ignores the explicit flag and casts the inner
        // object straight to ASN1Sequence, so an inner object that is not a sequence raises
        // ClassCastException.
        return CertRepMessage.getInstance((ASN1Sequence)obj.getObject());
    }

    /**
     * An existing instance is returned as is and only an ASN1Sequence is parsed; anything else
     * throws.
     */
    public static CertRepMessage getInstance(Object obj) {
        if (obj instanceof CertRepMessage) {
            return (CertRepMessage)obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new CertRepMessage((ASN1Sequence)obj);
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
     * caPubs is wrapped as tag 1 around a DERSequence, which is the form the decoder checks for at
     * index 0.
     */
    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector v = new ASN1EncodableVector();
        if (this.caPubs != null) {
            v.add(new DERTaggedObject(1, new DERSequence(this.caPubs)));
        }
        v.add(new DERSequence(this.response));
        return new DERSequence(v);
    }
}
