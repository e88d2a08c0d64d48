package com.soltato.jcaos.cms;

import com.soltato.jcaos.asn1.ASN1InputStream;
import com.soltato.jcaos.asn1.DERSequence;
import com.soltato.jcaos.resources.Resource;

/**
 * CMS Attribute
 */

public class Attribute
{
    /**
     * CMS Attribute
     */
    com.soltato.jcaos.asn1.cms.Attribute cmsAttribute;
    
    /**
     * constructor
     */
    
    Attribute(DERSequence seq)
    {
        this(com.soltato.jcaos.asn1.cms.Attribute.getInstance(seq));
    }
    
    /**
     * constructor
     */
    
    Attribute(com.soltato.jcaos.asn1.cms.Attribute attr) 
    {
        cmsAttribute = attr;
    }
    
    /**
     * constructor
     */

    Attribute(byte[] attr) 
    {
        this(com.soltato.jcaos.asn1.cms.Attribute.getInstance((new ASN1InputStream(attr)).readObject()));
    }
    
    /**
     * return CMS Attribute class from object
     * 
     * @param obj instance of <code>Attribute</code>, 
     *                            <code>DERSequence</code>, 
     *                            <code>com.soltato.jcaos.asn1.cms.Attribute</code>, 
     *                            <code>byte[]</code>
     * @throws IllegalArgumentException if the object type is unknown
     * @return instance of Attribute class 
     */
    
    public static Attribute getInstance(Object obj)
    {
        if (obj instanceof Attribute) {
            return (Attribute)obj;
        }
        else if (obj instanceof byte[]) {
            return new Attribute((byte[])obj);
        }
        else if (obj instanceof DERSequence) {
            return new Attribute((DERSequence)obj);
        }
        else if (obj instanceof com.soltato.jcaos.asn1.cms.Attribute) {
            return new Attribute((com.soltato.jcaos.asn1.cms.Attribute)obj);
        }
        
        throw new IllegalArgumentException(Resource.getErrMsg("err.unknown.object"));
    }
    
    /**
     * return CMS Attribute class from DER-encoded byte[] data
     * 
     * @param der byte[] attribute
     * @return instance of Attribute class
     */
    
    public static Attribute getInstance(byte[] der)
    {
        return new Attribute(der);
    }
    
    /**
     * return DER-encoded bytes of attribute
     * 
     * @return DER-encoded attribute bytes
     */

    public byte[] getEncoded()
    {
        return cmsAttribute.getDEREncoded();
    }
    
    /**
     * return OID of attribute
     * 
     * @return OID of attribute
     */
    
    public String getType()
    {
        return cmsAttribute.getType().getId();
    }
    
    /**
     * return value byte[] of attribute
     * 
     * @param index the index of values
     * @return byte[] value of attribute
     */
    
    public byte[] getValue(int index)
    {
        return cmsAttribute.getValues().get(index).getDERObject().getDEREncoded();
    }
    
    /**
     * return the count of attribute values 
     * 
     * @return count of attribute values
     */
    
    public int getValueSize()
    {
        return cmsAttribute.getValues().size();
    }
}
