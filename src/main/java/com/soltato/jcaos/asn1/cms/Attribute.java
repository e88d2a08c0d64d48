/*
 * Models a CMS attribute as an object identifier paired with a list of values, read from or
 * written to a two-element SEQUENCE whose second element is a SET. Parsing copies the set members
 * into a vector without converting them. toASN1Object rebuilds the SET from that vector, so values
 * read from input and values supplied by a caller encode the same way.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

public class Attribute extends ASN1Encodable {
    DERObjectIdentifier type;
    ASN1EncodableVector values;

    /**
     * Exactly two elements are required: element 0 must convert to an object identifier and
     * element 1 to an ASN1Set. Any other count, such as 1 or 3, is rejected before either element
     * is read.
     */
    public Attribute(ASN1Sequence seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException(Resource.getErrMsg_InvalidFormat("Attribute"));
        }

        type = DERObjectIdentifier.getInstance(seq.getObjectAt(0));
        values = new ASN1EncodableVector();
        ASN1Set valueSet = ASN1Set.getInstance(seq.getObjectAt(1));
        for (int i = 0; i < valueSet.size(); i++) {
            values.add(valueSet.getObjectAt(i));
            // When the shared static flag ContentInfo.loopBreak is true, only the first set member
            // is kept, so a three-value set yields a one-value vector.
            if (ContentInfo.loopBreak) {
                break;
            }
        }
    }

    /**
     * Keeps the caller's vector itself rather than a new one, so later additions to that vector
     * appear in the encoding.
     */
    public Attribute(DERObjectIdentifier type, ASN1EncodableVector values) {
        this.type = type;
        this.values = values;
    }

    public Attribute(String oid, ASN1EncodableVector values) {
        this(new DERObjectIdentifier(oid), values);
    }

    /**
     * Unwraps the tagged object to a sequence using the given explicit or implicit tagging, then
     * parses it through the Object overload.
     */
    public static Attribute getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static Attribute getInstance(Object obj) {
        if (obj instanceof Attribute) {
            return (Attribute)obj;
        }
        else if (obj instanceof ASN1Sequence) {
            return new Attribute((ASN1Sequence)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public DERObjectIdentifier getType() {
        return type;
    }

    public ASN1EncodableVector getValues() {
        return values;
    }

    public DERObject toASN1Object() {
        ASN1EncodableVector seq = new ASN1EncodableVector();
        seq.add(type);
        seq.add(new DERSet(values));
        return new DERSequence(seq);
    }
}
