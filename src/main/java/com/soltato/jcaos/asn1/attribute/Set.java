/*
 * Wraps the attributes of a certification request in an attribute table. It is built either from a
 * vector, whose elements are each converted to an Attribute and added, or from a decoded SET,
 * which goes to the table's own constructor.
 */
package com.soltato.jcaos.asn1.attribute;

import com.soltato.jcaos.asn1.ASN1EncodableVector;
import com.soltato.jcaos.asn1.ASN1Set;
import com.soltato.jcaos.asn1.ASN1TaggedObject;
import com.soltato.jcaos.asn1.cms.Attribute;
import com.soltato.jcaos.asn1.cms.AttributeTable;
import com.soltato.jcaos.resources.Resource;

/**
 * Attributes ::= SET OF Attribute, as a PKCS#10 request carries them.
 */
public class Set extends AttributeTable
{
    public Set(ASN1EncodableVector attributes)
    {
        for (int i = 0; i < attributes.size(); i++)
        {
            // Each element goes through Attribute.getInstance before it is added to the table.
            add(Attribute.getInstance(attributes.get(i)));
        }
    }

    public Set(ASN1Set set)
    {
        super(set);
    }

    public static Set getInstance(ASN1TaggedObject obj, boolean explicit)
    {
        // Takes the SET out of the tagged object, as explicit or implicit tagging says, then wraps
        // it.
        return getInstance(ASN1Set.getInstance(obj, explicit));
    }

    public static Set getInstance(Object obj)
    {
        // An existing instance is returned as is. Anything but a Set or an ASN1Set, null included,
        // throws.
        if (obj instanceof Set)
        {
            return (Set) obj;
        }

        if (obj instanceof ASN1Set)
        {
            return new Set((ASN1Set) obj);
        }

        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }
}
