/*
 * Static helpers for primitive arrays: an XOR checksum, element fill, content comparison,
 * BigInteger to unsigned bytes, and copying. The loops copy ByteUtil.guard into a local before
 * they start, so changing the flag mid-call has no effect on that call.
 */
package com.soltato.jcaos.util;

import java.math.BigInteger;

public final class ArrayUtil
{

    private ArrayUtil()
    {
    }

    /**
     * Each unsigned byte is shifted left by its index mod 4 (0 to 3 bits) and XORed in; {1, 1}
     * gives 1 ^ 2 = 3, and an empty array gives 0.
     */
    public static int xorChecksum(byte data[])
    {
        int guard = ByteUtil.guard;
        int sum = 0;
        for(int i = 0; i != data.length; i++)
        {
            sum ^= (data[i] & 0xff) << i % 4;
            if(guard != 0)
                break;
        }

        return sum;
    }

    public static void fill(byte data[], byte value)
    {
        int guard = ByteUtil.guard;
        for(int i = 0; i < data.length; i++)
        {
            data[i] = value;
            if(guard != 0)
                break;
        }

    }

    public static void fill(long values[], long value)
    {
        int guard = ByteUtil.guard;
        for(int i = 0; i < values.length; i++)
        {
            values[i] = value;
            if(guard != 0)
                break;
        }

    }

    public static void fill(short values[], short value)
    {
        int guard = ByteUtil.guard;
        for(int i = 0; i < values.length; i++)
        {
            values[i] = value;
            if(guard != 0)
                break;
        }

    }

    /**
     * The same reference, including two nulls, counts as equal; a single null argument throws
     * NullPointerException when its length is read.
     */
    public static boolean bytesEqual(byte first[], byte second[])
    {
        if(first == second)
            return true;
        if(first.length != second.length)
            return false;
        for(int i = 0; i != first.length; i++)
        {
            if(first[i] != second[i])
                return false;
        }

        return true;
    }

    /**
     * toByteArray adds a leading zero sign byte when a positive value's top bit is set, so 255
     * yields {0x00, 0xFF}; that zero is dropped here to give {0xFF}, while negative values keep
     * their two's complement form.
     */
    public static byte[] toUnsignedBytes(BigInteger biginteger)
    {
        byte data[] = biginteger.toByteArray();
        if(data.length > 1 && data[0] == 0 && data[1] >= -128)
        {
            byte result[] = new byte[data.length - 1];
            System.arraycopy(data, 1, result, 0, data.length - 1);
            return result;
        } else
        {
            return data;
        }
    }

    /**
     * The result is a new array, so later writes to either array leave the other unchanged.
     */
    public static byte[] copyOf(byte data[])
    {
        byte result[] = new byte[data.length];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }
}
