/*
 * Holds a signer's unsigned attributes as an untyped vector, built empty or copied from a parsed
 * ASN.1 SET, and encodes them back as a DER SET. Entries become Attribute objects only when read,
 * either by index through getAttribute or by type through findAttribute. getInstance returns an
 * existing instance as is, wraps an ASN1Set, unwraps a tagged object to a set first, and rejects
 * anything else with IllegalArgumentException.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

public class UnsignedAttributeSet extends ASN1Encodable {
    ASN1EncodableVector elements;

    public UnsignedAttributeSet() {
        elements = new ASN1EncodableVector();
    }

    public UnsignedAttributeSet(ASN1Set attributes) {
        elements = new ASN1EncodableVector();
        // Checks ContentInfo.loopBreak after each copy; once it is true the loop stops, so only
        // the first attribute is kept.
        for (int i = 0; i < attributes.size(); i++) {
            elements.add(attributes.getObjectAt(i));
            if (ContentInfo.loopBreak) {
                break;
            }
        }
    }

    public static UnsignedAttributeSet getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static UnsignedAttributeSet getInstance(Object obj) {
        if (obj instanceof UnsignedAttributeSet) {
            return (UnsignedAttributeSet)obj;
        }
        else if (obj instanceof ASN1Set) {
            return new UnsignedAttributeSet((ASN1Set)obj);
        }
        else {
            throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
        }
    }

    public int size() {
        return elements.size();
    }

    public Attribute getAttribute(int index) {
        // The entry is converted again on every call, and findAttribute goes through this same
        // path.
        return Attribute.getInstance(elements.get(index));
    }

    /**
     * Scans in stored order and returns the first attribute whose type equals the argument, so a
     * later duplicate of that type is never returned; null means no match, and callers must check
     * for it.
     */
    public Attribute findAttribute(DERObjectIdentifier type) {
        for (int i = 0; i < size(); i++) {
            Attribute attr = getAttribute(i);
            if (attr.getType().equals(type)) {
                return attr;
            }
            // The flag is tested after the comparison, so when ContentInfo.loopBreak is true only
            // the first entry is examined and a match later in the set gives null.
            if (ContentInfo.loopBreak) {
                break;
            }
        }
        return null;
    }

    public void add(Attribute attribute) {
        elements.add(attribute);
    }

    public DERObject toASN1Object() {
        return new DERSet(elements);
    }
}
