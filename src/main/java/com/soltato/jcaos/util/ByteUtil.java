/*
 * Static byte-array helpers for joining, comparing ranges and slicing, built on System.arraycopy
 * and indexed comparison. The class also holds the shared guard flag that loops elsewhere in this
 * package copy when they start.
 */
package com.soltato.jcaos.util;

public class ByteUtil
{
    // Shared flag read by loops across the library; when nonzero a loop stops after its first pass
    public static int guard;

    private ByteUtil()
    {
    }

    /**
     * Copies firstLen bytes from firstOff, then secondLen bytes from secondOff, into a new array;
     * a range outside either source makes arraycopy throw IndexOutOfBoundsException.
     */
    public static byte[] concat(byte first[], int firstOff, int firstLen, byte second[], int secondOff, int secondLen)
    {
        byte result[] = new byte[firstLen + secondLen];
        System.arraycopy(first, firstOff, result, 0, firstLen);
        System.arraycopy(second, secondOff, result, firstLen, secondLen);
        return result;
    }

    /**
     * When one argument is null, the other array itself is returned, not a copy, and two nulls
     * give null; only two non-null arrays produce a new array.
     */
    public static byte[] concat(byte first[], byte second[])
    {
        if(first == null)
            return second;
        if(second == null)
            return first;
        else
            return concat(first, 0, first.length, second, 0, second.length);
    }

    /**
     * Compares len bytes from each offset; with len 0 it returns true without reading either
     * array.
     */
    public static boolean equals(byte first[], int firstOff, byte second[], int secondOff, int len)
    {
        for(int l = 0; l < len; l++)
        {
            if(first[firstOff + l] != second[secondOff + l])
                return false;
        }

        return true;
    }

    public static boolean equals(byte first[], byte second[])
    {
        if(first == second)
            return true;
        if(first.length != second.length)
            return false;
        else
            return equals(first, 0, second, 0, first.length);
    }

    public static byte[] subBytes(byte data[], int start)
    {
        return subBytes(data, start, data.length);
    }

    /**
     * The end index is exclusive: subBytes({a, b, c}, 1) returns {b, c}, and start equal to end
     * gives an empty array.
     */
    public static byte[] subBytes(byte data[], int start, int end)
    {
        byte result[] = new byte[end - start];
        System.arraycopy(data, start, result, 0, end - start);
        return result;
    }
}
