/*
 * Holds a SET OF RecipientInfo. Elements go into one vector, either from a parsed ASN1Set or one
 * at a time through add. They are read back by converting each stored element with
 * RecipientInfo.getInstance, and written out as a DERSet.
 */
package com.soltato.jcaos.asn1.cms;

import com.soltato.jcaos.asn1.ASN1Encodable;
import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.DERObject;
import com.soltato.jcaos.asn1.DERSet;
import com.soltato.jcaos.resources.Resource;

public class AttributeSet2 extends ASN1Encodable
{
    /**
     * Elements are stored exactly as given, so parsed entries stay in their raw ASN.1 form until
     * get converts them.
     */
    ASN1EncodableVector attributes = new ASN1EncodableVector();

    public static AttributeSet2 getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static AttributeSet2 getInstance(Object obj)
    {
        if (obj instanceof AttributeSet2)
        {
            return (AttributeSet2) obj;
        }

        if (obj instanceof ASN1Set)
        {
            return new AttributeSet2((ASN1Set) obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }

    public AttributeSet2()
    {
    }
    
    public AttributeSet2(RecipientInfo attr)
    {
    	attributes.add(attr);
    }
    

    public AttributeSet2(ASN1Set set)
    {
        // Copies each element by position without checking its type; conversion to RecipientInfo
        // only happens later, in get.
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
