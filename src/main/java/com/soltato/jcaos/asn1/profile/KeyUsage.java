package com.soltato.jcaos.asn1.profile;

import com.soltato.jcaos.asn1.DERBitString;

/**
 * Key usage bit string
 * 
 * delegate to DERBitString
 * 
 */
public class KeyUsage extends DERBitString
{
	/**
	 * Each constant equals 1 shifted left by the number in its name, for example BIT_19 = 1 << 19
	 * = 524288; the _ALT names repeat the same values as BIT_7 and BIT_6.
	 */
	public static final int BIT_7 = 128;
	public static final int BIT_6 = 64;
	public static final int BIT_5 = 32;
	public static final int BIT_4 = 16;
	public static final int BIT_19 = 524288;
	public static final int BIT_18 = 262144;
	public static final int BIT_17 = 131072;
	public static final int BIT_25 = 33554432;
	public static final int BIT_24 = 16777216;
	public static final int BIT_7_ALT = 128;
	public static final int BIT_6_ALT = 64;
	public static final int BIT_15 = 32768;
	public static final int BIT_14 = 16384;
	
	/**
	 * <p>
	 * Constructor
	 * </p>
	 * 
	 * @param	keyUsage	usage bits
	 */
	public KeyUsage(int keyUsage)
	{
		// The byte array and the pad-bit count are both derived from the same int, so the bit
		// string length matches the highest set bit.
		super(getBytes(keyUsage), getPadBits(keyUsage));
	}
	
	/**
	 * <p>
	 * parameter Constructor
	 * </p>
	 * 
	 * @param	keyUsage	usage bits
	 * @param	keyUsageExt	extended usage bits, 0 to take the pad bits from keyUsage
	 */
	public KeyUsage(int keyUsage, int keyUsageExt)
	{
		// When keyUsageExt is 0 the pad bits follow keyUsage; otherwise they follow keyUsageExt.
		super(getBytes(keyUsage, keyUsageExt), 
				(keyUsageExt == 0 ? getPadBits(keyUsage) : getPadBits(keyUsageExt)));
	}
	
	/**
	 * <p>
	 * parameter Constructor
	 * </p>
	 * 
	 * @param   keyUsage	bit string to copy
	 */
	public KeyUsage(DERBitString keyUsage)
	{
		// Only the bytes and pad bits are carried over into the new instance.
		super(keyUsage.getBytes(), keyUsage.getPadBits());
	}

	/**
	 * The bytes of keyUsage with the extended bits of keyUsageExt, which sit above them, added in.
	 */
	static byte[] getBytes(int keyUsage, int keyUsageExt)
	{
		return getBytes(keyUsage | keyUsageExt);
	}
}
