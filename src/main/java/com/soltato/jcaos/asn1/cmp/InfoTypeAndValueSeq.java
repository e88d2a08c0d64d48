/*
 * Keeps a SEQUENCE OF info type-and-value entries as raw elements in one vector. Each element is
 * turned into an InfoTypeAndValue only when it is accessed by get or find, and the unchanged
 * vector is what toASN1Object encodes.
 */
package com.soltato.jcaos.asn1.cmp;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;

public class InfoTypeAndValueSeq extends ASN1Encodable
{
    ASN1EncodableVector items;

    /**
     * The given vector becomes the backing store and is not copied.
     */
    public InfoTypeAndValueSeq(ASN1EncodableVector items) {
        this.items = items;
    }

    /**
     * Copies every element as-is, so a malformed entry is accepted here and fails only later, in
     * get.
     */
    public InfoTypeAndValueSeq(ASN1Sequence seq) {
        this.items = new ASN1EncodableVector();
        for (int i = 0; i < seq.size(); ++i) {
            this.items.add(seq.getObjectAt(i));
            if (FlowState.value != 0) {
                break;
            }
        }
    }

    public static InfoTypeAndValueSeq getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static InfoTypeAndValueSeq getInstance(Object obj) {
        if (obj instanceof InfoTypeAndValueSeq) {
            return (InfoTypeAndValueSeq)obj;
        }
        if (obj instanceof ASN1Sequence) {
            return new InfoTypeAndValueSeq((ASN1Sequence)obj);
        }
        throw new IllegalArgumentException("unknown object in getInstance.");
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Converts on every call without caching. An out-of-range index fails in the vector lookup.
     */
    public InfoTypeAndValue get(int index) {
        return InfoTypeAndValue.getInstance(this.items.get(index));
    }

    /**
     * Returns the first entry, in sequence order, whose info type is equal to obj, or null when
     * nothing matches. Because it reads through get, a bad element throws instead of being
     * skipped.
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
