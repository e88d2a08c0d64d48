/*
 * Holds two AlgorithmIdentifier values and converts them to and from a two-element ASN.1 SEQUENCE.
 * Decoding goes through getInstance, which hands a sequence to the sequence constructor.
 * toASN1Object writes the pair back in the same order, first then second.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;

public class AlgorithmIdentifierPair extends ASN1Encodable
{
    AlgorithmIdentifier firstAlg;
    AlgorithmIdentifier secondAlg;

    /**
     * Any size other than exactly 2 throws. Each element is converted with
     * AlgorithmIdentifier.getInstance, so element 0 becomes firstAlg and element 1 becomes
     * secondAlg.
     */
    public AlgorithmIdentifierPair(ASN1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("sequence size is not 2.");
        }
        this.firstAlg = AlgorithmIdentifier.getInstance(seq.getObjectAt(0));
        this.secondAlg = AlgorithmIdentifier.getInstance(seq.getObjectAt(1));
    }

    public AlgorithmIdentifierPair(AlgorithmIdentifier firstAlg, AlgorithmIdentifier secondAlg) {
        this.firstAlg = firstAlg;
        this.secondAlg = secondAlg;
    }

    /**
     * The tagged object is first unwrapped to a sequence using the explicit flag, then parsed by
     * the Object overload.
     */
    public static AlgorithmIdentifierPair getInstance(ASN1TaggedObject obj, boolean explicit) {
        return AlgorithmIdentifierPair.getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * An existing pair is returned as is and only an ASN1Sequence is parsed; any other type, null
     * included, throws IllegalArgumentException.
     */
    public static AlgorithmIdentifierPair getInstance(Object obj) {
        if (obj instanceof AlgorithmIdentifierPair) {
            return (AlgorithmIdentifierPair)obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new AlgorithmIdentifierPair((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public AlgorithmIdentifier getFirstAlg() {
        return this.firstAlg;
    }

    public AlgorithmIdentifier getSecondAlg() {
        return this.secondAlg;
    }

    /**
     * Order matters here, because decoding reads firstAlg from index 0 and secondAlg from index 1.
     */
    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(this.firstAlg);
        v.add(this.secondAlg);
        return new DERSequence(v);
    }
}
