/*
 * Wraps a sequence of info type-and-value entries. The raw elements are kept in a vector and
 * converted to InfoTypeAndValue only when read through get or find. Encoding returns the stored
 * elements unchanged as a DERSequence.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;

public class InfoTypeAndValueArray extends ASN1Encodable
{
    ASN1EncodableVector items;

    /**
     * The vector is stored as given and is used directly for size, get and encoding.
     */
    public InfoTypeAndValueArray(ASN1EncodableVector items) {
        this.items = items;
    }

    /**
     * Elements are copied without any type check, and an empty sequence gives an empty vector. An
     * invalid entry shows up only when get converts it.
     */
    public InfoTypeAndValueArray(ASN1Sequence seq) {
        this.items = new ASN1EncodableVector();
        for (int i = 0; i < seq.size(); ++i) {
            this.items.add(seq.getObjectAt(i));
            if (FlowState.value != 0) {
                break;
            }
        }
    }

    public static InfoTypeAndValueArray getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static InfoTypeAndValueArray getInstance(Object obj) {
        if (obj instanceof InfoTypeAndValueArray) {
            return (InfoTypeAndValueArray)obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new InfoTypeAndValueArray((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Each call converts the stored element again. An index outside 0..size()-1 fails inside the
     * vector.
     */
    public InfoTypeAndValue get(int index) {
        return InfoTypeAndValue.getInstance(this.items.get(index));
    }

    /**
     * Searches linearly and returns the first entry whose info type equals obj, or null when none
     * matches. Each step converts through get, so an element that is not a valid entry throws
     * there.
     */
    public InfoTypeAndValue find(final DERObjectIdentifier obj) {
        for (int i = 0; i < this.size(); ++i) {
            final InfoTypeAndValue typeAndValue = this.get(i);
            if (typeAndValue.getInfoType().equals(obj)) {
                return typeAndValue;
            }
            if (FlowState.value != 0) {
                return null;
            }
        }
        return null;
    }

    @Override
    public DERObject toASN1Object() {
        return new DERSequence(this.items);
    }
}
