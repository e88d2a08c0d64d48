package com.soltato.jcaos.asn1.crmf;

import com.soltato.jcaos.asn1.DERInteger;

/**
 * Class for Flag of DERInteger.
 */
public class FlagInteger extends DERInteger {

    /**
     * Constructor. <br>
     *
     * @param i
     */
    public FlagInteger(int i) {
        // The value is range-checked after the super call, since a constructor must call super
        // first. Only 0 and 1 are allowed.
        super(i);
        if (i < 0 || i > 1) {
            throw new IllegalArgumentException("The value is invalid");
        }
    }
}
