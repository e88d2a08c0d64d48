/*
 * Applies a position-based XOR to each character: 0x12 on the last character, then alternating
 * with 0x3c going backwards. Applying it twice returns the input.
 */
package com.quarira.transkey.crypto;

public abstract class XorStringDecoder {
    public static String decode(String string) {
        int length = string.length();
        char[] chars = new char[length];
        int index = length - 1;
        // walks backwards, alternating between the two xor keys
        while (index >= 0) {
            char current = string.charAt(index);
            int next = index - 1;
            // Parity counts from the end: for length 4, indices 3 and 1 use 0x12 and indices 2 and
            // 0 use 0x3c. An empty string skips the loop and returns empty.
            chars[index] = (char)(current ^ 0x12);
            if (next < 0) break;
            index = next - 1;
            chars[next] = (char)(string.charAt(next) ^ 0x3c);
        }
        return new String(chars);
    }
}
