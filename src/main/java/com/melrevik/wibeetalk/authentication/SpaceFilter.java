/*
 * Input filter that removes every space character from the text being entered. It scans the range
 * from its end and prepends each kept character, so the order is preserved.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.InputFilter;
import android.text.Spanned;

final class SpaceFilter implements InputFilter {
    final DontalkAuthenticationFragment fragment;

    SpaceFilter(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    // Strips space characters from the input; returns null when nothing had to be removed
    @Override
    public final CharSequence filter(CharSequence sequence, int begin, int end, Spanned destination, int dstBegin, int dstEnd) {
        boolean spaceExcluded;
        String result = "";
        spaceExcluded = false;
        // Example: inserting "1 2" yields "12", while "12" returns null and the framework keeps
        // the input as typed.
        int i = end - 1;
        while (begin <= i) {
            if (Character.isSpaceChar(sequence.charAt(i))) {
                spaceExcluded = true;
            } else {
                result = sequence.charAt(i) + result;
            }
            i--;
        }
        if (spaceExcluded) {
            return result;
        }
        return null;
    }
}
