/*
 * An ASN.1 ENUMERATED that accepts only 0, 1 or 2, and throws an IllegalArgumentException for any
 * other value.
 */
package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.DEREnumerated;
import com.soltato.jcaos.resources.Resource;

/**
 * Gender
 * 
 * @see     com.soltato.jcaos.asn1.DEREnumerated
 * 
 */
public class Gender extends DEREnumerated
{
    /**
     * <p>
     * Constructor
     * </p>
     * 
     * @param   value   0 to 2
     */
    public Gender(int value)
    {
        super(value);
        
        // The check comes after super(value) because Java requires the superclass call first, so a
        // value such as 3 reaches super before it is rejected.
        if(value > 2 || value < 0)
        {
            throw new IllegalArgumentException(
            		Resource.getErrMsg("The gender is invalid"));
        }
    }
}
