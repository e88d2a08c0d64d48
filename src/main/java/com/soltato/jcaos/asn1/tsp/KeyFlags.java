/*
 * A DER bit string built either from an int of flag bits, whose bytes and pad-bit count come from
 * the inherited getBytes and getPadBits helpers, or from another bit string's bytes and pad bits.
 */
package com.soltato.jcaos.asn1.tsp;

import com.soltato.jcaos.asn1.DERBitString;

public class KeyFlags extends DERBitString
{
    public static final int BIT_128 = 128;
    public static final int BIT_32 = 32;
    public static final int BIT_4 = 4;
    public static final int BIT_512 = 512;
    public static final int BIT_256 = 256;
    public static final int BIT_8388608 = 8388608;
    public static final int BIT_4194304 = 4194304;
    public static final int BIT_1073741824 = 1073741824;

    public KeyFlags(int flag)
    {
        super(getBytes(flag), getPadBits(flag));
    }

    public KeyFlags(DERBitString string)
    {
        super(string.getBytes(), string.getPadBits());
    }
}
