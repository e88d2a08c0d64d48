/*
 * Holds a signature over a request: an optional sender, the signature algorithm and the signature
 * bits. The sequence constructor reads them in that order and skips the sender when it is absent.
 * toASN1Object writes them back in the same order, wrapping the sender in tag 0.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERBitString;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERTaggedObject;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

public class SignedRequest extends ASN1Encodable {
    Requester sender;
    AlgorithmIdentifier algorithm;
    DERBitString signature;

    public SignedRequest(ASN1Sequence seq) {
        // index points at the next element to read. It moves from 0 to 1 only when a sender is
        // consumed.
        int index = 0;
        if((seq.size() < 2) || (seq.size() > 3)) {
            throw new IllegalArgumentException("Bad sequence size : " + seq.size());
        }

        // Only a three-element sequence can carry a sender; with two elements, they are read
        // directly as algorithm and signature. For example, [[0] sender, alg, sig] sets index to
        // 1, so alg is read at 1 and sig at 2.
        if((seq.size() - 2) > 0) {
            if(seq.getObjectAt(0) instanceof DERTaggedObject) {
                if(((DERTaggedObject) seq.getObjectAt(0)).getTagNo() == 0) {
                    // The sender is parsed with explicit set to false, matching the non-explicit
                    // tag 0 that toASN1Object writes.
                    sender = Requester.getInstance((DERTaggedObject) seq.getObjectAt(0), false);
                    index = 1;
                } else {
                    throw new IllegalArgumentException("The sender tag is not 0.");
                }
            }
        }

        algorithm = AlgorithmIdentifier.getInstance(seq.getObjectAt(index++));
        signature = DERBitString.getInstance(seq.getObjectAt(index++));
    }

    /**
     * The signature bytes are wrapped in a bit string. A null sender is left out of the encoding.
     */
    public SignedRequest(Requester sender, AlgorithmIdentifier algorithm, byte[] signature) {
        this.sender = sender;
        this.algorithm = algorithm;
        this.signature = new DERBitString(signature);
    }

    /**
     * explicit is ignored. The tagged object's content must already be a sequence, or the cast
     * throws ClassCastException.
     */
    public static SignedRequest getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance((ASN1Sequence) obj.getObject());
    }

    public static SignedRequest getInstance(Object obj) {
        if(obj instanceof SignedRequest) {
            return (SignedRequest) obj;
        } else if(obj instanceof ASN1Sequence) {
            return new SignedRequest((ASN1Sequence) obj);
        }

        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public Requester getSender() {
        return sender;
    }

    public AlgorithmIdentifier getAlgorithm() {
        return algorithm;
    }

    public DERBitString getSignature() {
        return signature;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector v = new ASN1EncodableVector();

        if(sender != null) {
            v.add(new DERTaggedObject(false, 0, sender));
        }
        v.add(algorithm);
        v.add(signature);

        return new DERSequence(v);
    }
}
