/*
 * Wraps a SEQUENCE OF AttributeTypeAndValue as a vector of raw encodables, converting an element
 * only when it is read. Parsing copies each sequence element into a new vector in order. elementAt
 * and findByType convert on access, and toASN1Object writes the vector back as a DER SEQUENCE in
 * the same order.
 */
package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Sequence;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.asn1.x509.AttributeTypeAndValue;

/**
 *
 *    AttributeList  ::= SEQUENCE OF AttributeTypeAndValue
 *
 */
public class AttributeList
    extends ASN1Encodable
{
    ASN1EncodableVector elements;

    /**
     * The caller's vector is kept by reference, so later additions to it appear in this list and
     * in its encoding.
     */
    public AttributeList(ASN1EncodableVector elements)
    {
        this.elements = elements;
    }

    /**
     * Elements are copied without conversion. An element that is not an AttributeTypeAndValue is
     * only detected when elementAt reads it.
     */
    public AttributeList(ASN1Sequence seq)
    {
        elements = new ASN1EncodableVector();
        for (int i = 0; i < seq.size(); i++) {
            elements.add(seq.getObjectAt(i));
        }
    }

    public static AttributeList getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static AttributeList getInstance(Object obj)
    {
        if (obj instanceof AttributeList)
        {
            return (AttributeList)obj;
        }
        else if (obj instanceof ASN1Sequence)
        {
            return new AttributeList((ASN1Sequence)obj);
        }

        throw new IllegalArgumentException(
                "unknown object in getInstance.");
    }

    public int size() {
        return elements.size();
    }

    /**
     * index must lie in 0..size()-1. Each call converts the stored element again rather than
     * caching the result.
     */
    public AttributeTypeAndValue elementAt(int index) {
        return AttributeTypeAndValue.getInstance(elements.get(index));
    }

    /**
     * Linear scan that returns the first element whose type equals the argument, so with duplicate
     * types the earliest one wins. Returns null when nothing matches or the list is empty.
     */
    public AttributeTypeAndValue findByType(DERObjectIdentifier type) {
        for (int i = 0; i < size(); i++) {
            AttributeTypeAndValue tmp = elementAt(i);
            if (tmp.getType().equals(type))
                return tmp;
        }

        return null;
    }

    public DERObject toASN1Object()
    {
        return new DERSequence(elements);
    }
}
