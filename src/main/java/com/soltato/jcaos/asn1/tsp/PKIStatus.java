/*
 * An INTEGER that accepts only status values 0 to 5; the superclass is built first, then any value
 * outside that range throws IllegalArgumentException.
 */
package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.DERInteger;
import com.soltato.jcaos.resources.Resource;

public class PKIStatus extends DERInteger
{
    public PKIStatus(int status)
    {
        super(status);
        if ((status < 0) || (status > 5)) 
        	throw new IllegalArgumentException(Resource.getErrMsg("err.invalid.status"));
    }
}
