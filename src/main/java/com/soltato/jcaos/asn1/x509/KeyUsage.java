/*
 * Represents key-usage flags as a DER bit string: callers OR the public masks together into an
 * int, and the int constructor passes it to the inherited helpers that produce the content bytes
 * and the pad-bit count.
 */
package com.soltato.jcaos.asn1.x509;

import com.soltato.jcaos.asn1.DERBitString;

public class KeyUsage extends DERBitString {

    /**
     * The first eight masks use bits 7 down to 0 of the int, and decipherOnly sits alone at bit
     * 15.
     */
    public static final int digitalSignature    = (1<<7);
    public static final int nonRepudiation      = (1<<6);
    public static final int keyEncipherment     = (1<<5);
    public static final int dataEncipherment    = (1<<4);
    public static final int keyAgreement        = (1<<3);
    public static final int keyCertSign         = (1<<2);
    public static final int cRLSign             = (1<<1);
    public static final int encipherOnly        = (1<<0);
    public static final int decipherOnly        = (1<<15);
    
    public KeyUsage(
        int usage)
    {
        super(getBytes(usage), getPadBits(usage));
    }

    public KeyUsage(DERBitString usage)
    {
        super(usage.getBytes(), usage.getPadBits());
    }
}
