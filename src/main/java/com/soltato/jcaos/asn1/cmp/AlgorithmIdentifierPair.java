/*
 * Holds two algorithm identifiers as an ordered pair and converts between that pair and a
 * two-element ASN.1 SEQUENCE. Decoding goes through getInstance, which passes an existing pair
 * through or builds one from a sequence; the constructor parses element 0 as the first algorithm
 * and element 1 as the second, and toASN1Object writes them back in that same order.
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
     * Rejects any sequence that does not have exactly two elements before reading either one, so
     * getObjectAt(1) below is always in range.
     */
    public AlgorithmIdentifierPair(ASN1Sequence asn1Sequence) {
        if (asn1Sequence.size() != 2) {
            throw new IllegalArgumentException("sequence size is not 2.");
        }
        this.firstAlg = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(0));
        this.secondAlg = AlgorithmIdentifier.getInstance(asn1Sequence.getObjectAt(1));
    }

    public AlgorithmIdentifierPair(AlgorithmIdentifier firstAlg, AlgorithmIdentifier secondAlg) {
        this.firstAlg = firstAlg;
        this.secondAlg = secondAlg;
    }

    /**
     * Unwraps the sequence from the tagged object, with b passed as the explicit-tagging flag,
     * then decodes it like any other sequence.
     */
    public static AlgorithmIdentifierPair getInstance(ASN1TaggedObject asn1TaggedObject, boolean b) {
        return AlgorithmIdentifierPair.getInstance(ASN1Sequence.getInstance(asn1TaggedObject, b));
    }

    public static AlgorithmIdentifierPair getInstance(Object o) {
        if (o instanceof AlgorithmIdentifierPair) {
            return (AlgorithmIdentifierPair)o;
        }
        if (o instanceof ASN1Sequence) {
            return new AlgorithmIdentifierPair((ASN1Sequence)o);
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
     * Field order is the encoding order, so a pair that is decoded and then re-encoded keeps its
     * first and second algorithms in place.
     */
    @Override
    public DERObject toASN1Object() {
        final ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector();
        asn1EncodableVector.add(this.firstAlg);
        asn1EncodableVector.add(this.secondAlg);
        return new DERSequence(asn1EncodableVector);
    }
}
