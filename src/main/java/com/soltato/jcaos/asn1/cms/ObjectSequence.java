/*
 * Holds the elements of a SEQUENCE in the order they were read or added, keeping parsed elements
 * raw and returning them uncast from get. Unlike the set classes beside it, toASN1Object encodes
 * the vector as a DER SEQUENCE rather than a SET.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

public class ObjectSequence  extends ASN1Encodable {
    ASN1EncodableVector elements;

    public ObjectSequence() {
        elements = new ASN1EncodableVector();
    }

    /**
     * Copies each element unchanged; with ContentInfo.loopBreak set, only the first is kept.
     */
    public ObjectSequence(ASN1Sequence sequence) {
        elements = new ASN1EncodableVector();
        for (int i = 0; i < sequence.size(); i++) {
            elements.add(sequence.getObjectAt(i));
            if (ContentInfo.loopBreak) {
                break;
            }
        }
    }

    public static ObjectSequence getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static ObjectSequence getInstance(Object obj) {
        if (obj instanceof ObjectSequence) {
            return (ObjectSequence)obj;
        }
        else if (obj instanceof ASN1Sequence) {
            return new ObjectSequence((ASN1Sequence)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public int size() {
        return elements.size();
    }

    /**
     * Returns the stored element with no conversion, so a caller receives either the parsed raw
     * object or an Attribute added through add.
     */
    public Object get(int index) {
        return elements.get(index);
    }

    public void add(Attribute attribute) {
        elements.add(attribute);
    }

    public DERObject toASN1Object() {
        return new DERSequence(elements);
    }
}
