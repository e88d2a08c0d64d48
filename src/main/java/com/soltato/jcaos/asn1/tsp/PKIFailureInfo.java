package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.DERBitString;

/**
 * PKIFailureInfo ::= BIT STRING, the failure bits a time-stamp response may carry (RFC 3161).
 */
public class PKIFailureInfo extends DERBitString
{
    public static final int badAlg = 128;
    public static final int badRequest = 32;
    public static final int badDataFormat = 4;
    public static final int timeNotAvailable = 512;
    public static final int unacceptedPolicy = 256;
    public static final int unacceptedExtension = 8388608;
    public static final int addInfoNotAvailable = 4194304;
    public static final int systemFailure = 1073741824;

    /**
     * Built from an int bitmask, converted to bytes and a pad-bit count.
     */
    public PKIFailureInfo(int flag)
    {
        super(getBytes(flag), getPadBits(flag));
    }

    /**
     * Copies bytes and pad-bit count so the value reads the same as the source.
     */
    public PKIFailureInfo(DERBitString string)
    {
        super(string.getBytes(), string.getPadBits());
    }
}
