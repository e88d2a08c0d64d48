package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;

/**
 * Class for RevDetailsList. (RFC4210)
 * <p>
 * <p><pre><code>
 * RevDetailsList ::= SEQUENCE OF RevDetails
 * </code>
 * </pre>
 */
public class RevDetailsList extends ASN1Encodable {

    ASN1EncodableVector details;

    /**
     * Constructor. <br>
     *
     * @param details details
     *                <code/>void<code/>
     */
    public RevDetailsList(ASN1EncodableVector details) {
        this.details = details;
    }

    /**
     * Constructor. <br>
     *
     * @param sequence sequence
     *                 <code/>void<code/>
     */
    public RevDetailsList(ASN1Sequence sequence) {
        // Elements are stored undecoded. Each one is parsed into a RevDetails only when getDetails
        // is called, so a malformed entry surfaces then and not during construction.
        details = new ASN1EncodableVector();

        // An empty sequence is accepted and yields size 0, although the schema intends at least
        // one entry.
        for (int i = 0; i < sequence.size(); i++) {
            details.add(sequence.getObjectAt(i));
        }
    }

    /**
     * RevDetailsList Object. <br>
     *
     * @param obj obj
     * @return RevDetailsList RevDetailsList Object
     */
    public static RevDetailsList getInstance(Object obj) {
        if (obj instanceof RevDetailsList) {
            return (RevDetailsList) obj;
        } else if (obj instanceof ASN1Sequence) {
            return new RevDetailsList((ASN1Sequence) obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    /**
     * RevDetailsList Object. <br>
     *
     * @param obj      obj
     * @param explicit true : explicit, false : implicit
     * @return RevDetailsList RevDetailsList Object
     */
    public static RevDetailsList getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    /**
     * size. <br>
     *
     * @return size size
     */
    public int size() {

        return details.size();
    }

    /**
     * details. <br>
     *
     * @param x x
     * @return RevDetails RevDetails
     */
    public RevDetails getDetails(int x) {
        // A fresh RevDetails is parsed on every call unless the stored element already is one.
        // Out-of-range indexes fail in the vector.
        return RevDetails.getInstance(details.get(x));
    }

    /**
     * Make DERObject. <br>
     *
     * @return DERSequence DERSequence
     */
    @Override
    public DERObject toASN1Object() {
        // The stored elements are re-encoded in their original order.
        return new DERSequence(details);
    }

}
