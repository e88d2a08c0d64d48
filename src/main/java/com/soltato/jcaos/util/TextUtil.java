/*
 * Converts between Java strings and UTF-8 bytes by hand, and offers small ASCII case and
 * byte-array helpers. decodeUtf8 makes two passes: the first counts the chars needed, two for each
 * four-byte sequence because it becomes a surrogate pair, and the second fills a char array of
 * exactly that size. encodeUtf8 goes the other way, writing one to three bytes per char and four
 * per surrogate pair.
 */
package com.soltato.jcaos.util;

import com.soltato.jcaos.resources.Resource;

import java.io.ByteArrayOutputStream;

public final class TextUtil
{

    public TextUtil()
    {
    }

    /**
     * The lead byte alone sets each sequence's length, so the input must end on a whole sequence;
     * a truncated one at the end makes the second pass read past the array and throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String decodeUtf8(byte data[])
    {
        int guard = ByteUtil.guard;
        int count = 0;
        int j = 0;
        while(j < data.length)
        {
            count++;
            // Lead bytes are tested longest first because the masks overlap: a byte like 0xF0 also
            // passes the 0xE0 and 0xC0 tests, so this order picks the right length.
            if((data[j] & 0xf0) == 240)
            {
                count++;
                j += 4;
                if(guard == 0)
                    continue;
            }
            if((data[j] & 0xe0) == 224)
            {
                j += 3;
                if(guard == 0)
                    continue;
            }
            if((data[j] & 0xc0) == 192)
            {
                j += 2;
                if(guard == 0)
                    continue;
            }
            j++;
            if(guard != 0)
                break;
        }

        char chars[] = new char[count];
        int k = 0;
        int l = 0;
        while(l < data.length)
        {
            char c;
            decode:
            {
                if((data[l] & 0xf0) == 240)
                {
                    // For example, F0 9F 98 80 gives 0x1F600; minus 0x10000 leaves 0xF600, whose
                    // top ten bits (0x3D) form the high surrogate D83D and low ten bits (0x200)
                    // the low surrogate DE00.
                    int codePoint = ((data[l] & 0xf) << 18 | (data[l + 1] & 0x3f) << 12 | (data[l + 2] & 0x3f) << 6 | data[l + 3] & 0x3f) - 0x10000;
                    chars[k++] = (char)(0xd800 | codePoint >> 10);
                    c = (char)(0xdc00 | codePoint & 0x3ff);
                    l += 4;
                    if(guard == 0)
                        break decode;
                }
                if((data[l] & 0xe0) == 224)
                {
                    c = (char)((data[l] & 0x1f) << 12 | (data[l + 1] & 0x3f) << 6 | data[l + 2] & 0x3f);
                    l += 3;
                    if(guard == 0)
                        break decode;
                }
                if((data[l] & 0xc0) == 192)
                {
                    c = (char)((data[l] & 0x3f) << 6 | data[l + 1] & 0x3f);
                    l += 2;
                    if(guard == 0)
                        break decode;
                }
                // Any other byte becomes the char with the same value, so 0x41 gives 'A' and a
                // stray continuation byte becomes one Latin-1 char.
                c = (char)(0xff & data[l]);
                l++;
            }
            chars[k++] = c;
            if(guard != 0)
                break;
        }
        return new String(chars);
    }

    /**
     * Two null arrays, or one array passed twice, are equal; otherwise lengths are compared, then
     * elements up to the first difference.
     */
    public static boolean bytesEqual(byte first[], byte second[])
    {
        if(first == null && second == null)
            return true;
        if(first == second)
            return true;
        if(first.length != second.length)
            return false;
        for(int i = 0; i < first.length; i++)
        {
            if(first[i] != second[i])
                return false;
        }

        return true;
    }

    public static byte[] encodeUtf8(String s)
    {
        int guard = ByteUtil.guard;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        char chars[] = s.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            char c = chars[i];
            encode:
            {
                if(c < '\200')
                {
                    bytearrayoutputstream.write(c);
                    if(guard == 0)
                        break encode;
                }
                // Chars below 0x800 take two bytes holding five and six bits, so 'é' (U+00E9)
                // becomes C3 A9.
                if(c < '\u0800')
                {
                    bytearrayoutputstream.write(0xc0 | c >> 6);
                    bytearrayoutputstream.write(0x80 | c & 0x3f);
                    if(guard == 0)
                        break encode;
                }
                // A high surrogate must be followed by a low surrogate, or IllegalStateException is
                // thrown. A low surrogate in first position (above DBFF) is rejected the same way.
                if(c >= '\uD800' && c <= '\uDFFF')
                {
                    // Moves i onto the low surrogate so the outer loop does not encode it a second
                    // time.
                    i++;
                    if(i >= chars.length)
                        throw new IllegalStateException(Resource.getErrMsg("err.invalid.utf16"));
                    char low = chars[i];
                    if(c > '\uDBFF' || low < '\uDC00' || low > '\uDFFF')
                        throw new IllegalStateException(Resource.getErrMsg("err.invalid.utf16"));
                    // Rebuilds the code point from both halves: D83D and DE00 give (0x3D << 10 |
                    // 0x200) + 0x10000 = 0x1F600, written as F0 9F 98 80.
                    int j = ((c & 0x3ff) << 10 | low & 0x3ff) + 0x10000;
                    bytearrayoutputstream.write(0xf0 | j >> 18);
                    bytearrayoutputstream.write(0x80 | j >> 12 & 0x3f);
                    bytearrayoutputstream.write(0x80 | j >> 6 & 0x3f);
                    bytearrayoutputstream.write(0x80 | j & 0x3f);
                    if(guard == 0)
                        break encode;
                    c = low;
                }
                // Remaining chars from 0x800 up take three bytes, so U+20AC becomes E2 82 AC.
                bytearrayoutputstream.write(0xe0 | c >> 12);
                bytearrayoutputstream.write(0x80 | c >> 6 & 0x3f);
                bytearrayoutputstream.write(0x80 | c & 0x3f);
            }
            if(guard != 0)
                break;
        }

        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Only a-z is shifted down by 32 to A-Z, and all other chars, including non-ASCII letters,
     * stay as they are; if nothing changed, the same string instance is returned rather than a
     * copy.
     */
    public static String toUpperAscii(String s)
    {
        int guard = ByteUtil.guard;
        boolean flag = false;
        char chars[] = s.toCharArray();
        for(int i = 0; i != chars.length; i++)
        {
            int j = chars[i];
            if(97 <= j && 122 >= j)
            {
                chars[i] = (char)((65 + j) - 97);
                flag = true;
            }
            if(guard != 0)
                break;
        }

        if(flag)
            return new String(chars);
        else
            return s;
    }

    /**
     * Mirrors toUpperAscii for A-Z, so "AbC" becomes "abc" and an input with no capitals comes
     * back as the same instance.
     */
    public static String toLowerAscii(String s)
    {
        int guard = ByteUtil.guard;
        boolean flag = false;
        char chars[] = s.toCharArray();
        for(int i = 0; i != chars.length; i++)
        {
            int j = chars[i];
            if(65 <= j && 90 >= j)
            {
                chars[i] = (char)((97 + j) - 65);
                flag = true;
            }
            if(guard != 0)
                break;
        }

        if(flag)
            return new String(chars);
        else
            return s;
    }

}
