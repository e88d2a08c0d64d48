/*
 * Holds a SET OF RecipientInfo as a growable vector of elements and encodes it as a DER set. An
 * instance is made from a parsed ASN.1 set, from one recipient, or empty and then filled with add.
 * Elements are converted to RecipientInfo only when get reads them.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

public class RecipientInfoSet extends ASN1Encodable
{
    /**
     * Elements copied from a parsed set are stored as they came, not converted, so a malformed
     * element fails only when get reads it.
     */
    ASN1EncodableVector attributes = new ASN1EncodableVector();

    public static RecipientInfoSet getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static RecipientInfoSet getInstance(Object obj)
    {
        if (obj instanceof RecipientInfoSet)
        {
            return (RecipientInfoSet) obj;
        }

        if (obj instanceof ASN1Set)
        {
            return new RecipientInfoSet((ASN1Set) obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public RecipientInfoSet()
    {
    }
    
    public RecipientInfoSet(RecipientInfo attr)
    {
    	attributes.add(attr);
    }
    

    public RecipientInfoSet(ASN1Set set)
    {
        // Copies the set's elements by position into the vector; an empty set gives size 0.
        for (int i = 0; i < set.size(); i++)
        {
            attributes.add(set.getObjectAt(i));
        }
    }

    public int size()
    {
    	return attributes.size();
    }

    public RecipientInfo get(int index)
    {
        // Converts on each call; an index outside 0 to size()-1 fails in the vector's get.
        return RecipientInfo.getInstance(attributes.get(index));
    }

    public void add(RecipientInfo a) {
    	attributes.add(a);
    }

    /**
     * <pre>
     * RecipientInfos ::= SET OF RecipientInfo
     * </pre>
     */
    public DERObject toASN1Object()
    {
        return new DERSet(attributes);
    }

}
