/*
 * Holds a SET of digest algorithm identifiers, copying parsed members raw and converting each
 * through AlgorithmIdentifier.getInstance when it is read by index. Parsed and added identifiers
 * share one vector, which toASN1Object wraps in a DER SET.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.asn1.x509.AlgorithmIdentifier;
import com.soltato.jcaos.resources.Resource;

public class DigestAlgorithmSet extends ASN1Encodable {
    ASN1EncodableVector elements;

    public DigestAlgorithmSet() {
        elements = new ASN1EncodableVector();
    }

    /**
     * With ContentInfo.loopBreak set, only the first identifier of the set is copied, so a set of
     * two algorithms yields a size() of 1.
     */
    public DigestAlgorithmSet(ASN1Set algorithm) {
        elements = new ASN1EncodableVector();
        for (int i = 0; i < algorithm.size(); i++) {
            elements.add(algorithm.getObjectAt(i));
            if (ContentInfo.loopBreak) {
                break;
            }
        }
    }

    public static DigestAlgorithmSet getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    /**
     * Null, or any object other than this class or an ASN1Set, is rejected with
     * IllegalArgumentException.
     */
    public static DigestAlgorithmSet getInstance(Object obj) {
        if (obj instanceof DigestAlgorithmSet) {
            return (DigestAlgorithmSet)obj;
        }
        else if (obj instanceof ASN1Set) {
            return new DigestAlgorithmSet((ASN1Set)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public int size() {
        return elements.size();
    }

    /**
     * Converts on each call; an identifier added through add is passed to
     * AlgorithmIdentifier.getInstance as is.
     */
    public AlgorithmIdentifier getAlgorithm(int index) {
        return AlgorithmIdentifier.getInstance(elements.get(index));
    }

    public void add(AlgorithmIdentifier algorithm) {
        elements.add(algorithm);
    }

    public DERObject toASN1Object() {
        return new DERSet(elements);
    }
}
