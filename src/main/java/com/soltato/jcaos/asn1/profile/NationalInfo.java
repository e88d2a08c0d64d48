/*
 * An ASN.1 ENUMERATED that accepts only 0, 1 or 2, and throws an IllegalArgumentException for any
 * other value.
 */
package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.DEREnumerated;
import com.soltato.jcaos.resources.Resource;

/**
 * NationalInfo
 * 
 * @see     com.soltato.jcaos.asn1.DEREnumerated
 * 
 */
public class NationalInfo extends DEREnumerated
{

    /**
     * <p>
     * Constructor
     * </p>
     * 
     * @param   value   0 to 2
     */
    public NationalInfo(int value)
    {
        super(value);
        
        // Java requires super(value) to run first, so a value such as -1 reaches the superclass
        // before this check rejects it.
        if(value > 2 || value < 0)
        {
            throw new IllegalArgumentException(
            		Resource.getErrMsg("The nationalInfo is invalid"));
        }
    }
}
