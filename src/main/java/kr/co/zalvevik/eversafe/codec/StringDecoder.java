/*
 * Turns a byte array into a String with a named character set, returning null for null input and
 * throwing an unchecked exception for an unknown charset name.
 */
package kr.co.zalvevik.eversafe.codec;

import java.io.UnsupportedEncodingException;

public final class StringDecoder {

    public static String decodeToString(final byte[] binaryData, final String charsetName) {
        String decodeStr = null;

        if (binaryData != null) {
            try {
                decodeStr = new String(binaryData, charsetName);

            }
            catch (UnsupportedEncodingException ex) {
                // Rethrowing as IllegalStateException means callers need no throws clause or catch
                // for the checked encoding exception.
                throw new IllegalStateException("Unknown or unsupported character set name: " + charsetName);
            }
        }

        return decodeStr;
    }
}
