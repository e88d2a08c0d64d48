/*
 * Keeps a SET OF Attribute, such as a signer's signed attributes, in a vector filled from a parsed
 * ASN1Set or through add. Elements stay in the form they were stored in and are converted with
 * Attribute.getInstance on each read. getAttribute relies on that conversion to search by type,
 * and toASN1Object writes the vector back as a DERSet.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERObjectIdentifier;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.asn1.oid.CMSObjectIdentifiers;
import com.soltato.jcaos.resources.Resource;

public class AttributeTable extends ASN1Encodable
{

    /**
     * Shortcuts to the CMS attribute type identifiers, usable as keys for getAttribute.
     */
    public static final DERObjectIdentifier contentTypeOid = CMSObjectIdentifiers.id_contentType;
    public static final DERObjectIdentifier messageDigestOid = CMSObjectIdentifiers.id_messageDigest;
    public static final DERObjectIdentifier signingTimeOid = CMSObjectIdentifiers.id_signingTime;

    ASN1EncodableVector attributes = new ASN1EncodableVector();

    public static AttributeTable getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static AttributeTable getInstance(Object obj)
    {
        if (obj instanceof AttributeTable)
        {
            return (AttributeTable) obj;
        }

        if (obj instanceof ASN1Set)
        {
            return new AttributeTable((ASN1Set) obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public AttributeTable()
    {
    }
    
    public AttributeTable(ASN1Set set)
    {
        for (int i = 0; i < set.size(); i++)
        {
            attributes.add(set.getObjectAt(i));
        }
    }

    public int size()
    {
    	return attributes.size();
    }

    public Attribute get(int index)
    {
        return Attribute.getInstance(attributes.get(index));
    }

    /**
     * Scans from index 0 and returns the first attribute whose type equals oid, so with duplicates
     * the earlier one wins. Returns null when nothing matches or the table is empty. Each step
     * converts the element again through get.
     */
    public Attribute getAttribute(DERObjectIdentifier oid)
    {
        for (int i=0; i < this.size(); i++)
        {
            Attribute attr = this.get(i);

            if (attr.getType().equals(oid))
            {
                return attr;
            }
        }

        return null;
    }

    /**
     * Appends without checking for an existing attribute of the same type, so duplicates are kept
     * and getAttribute only ever finds the first.
     */
    public void add(Attribute a) {
    	attributes.add(a);
    }

    /**
     * <pre>
     * Attributes ::= SET OF Attribute
     * </pre>
     */
    public DERObject toASN1Object()
    {
        return new DERSet(attributes);
    }

}
