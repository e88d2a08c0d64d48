/*
 * InputFilter that caps the text at 500 characters by working out how much of each incoming edit
 * fits. It returns an empty string to block the edit, null to accept it unchanged, or a shortened
 * prefix of it.
 */
package com.melrevik.wibeetalk.translation;

import android.text.InputFilter;
import android.text.Spanned;

final class MaxLengthFilter implements InputFilter {
    final TranslationOfSentencesActivity activity;
    private final int maxLength;

    public MaxLengthFilter(TranslationOfSentencesActivity activity) {
        this.activity = activity;
        maxLength = 500;
    }

    @Override
    public final CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
        // The room left is the limit minus the text that survives the edit. Example: 498 existing
        // characters, nothing replaced, a 5-character paste, so keep is 2 and only the first 2
        // pasted characters are inserted.
        int keep = maxLength - (dest.length() - (destEnd - destStart));
        if (keep <= 0) {
            return "";
        } else if (keep >= sourceEnd - sourceStart) {
            return null;
        } else {
            int end = keep + sourceStart;
            // Do not cut a surrogate pair in half
            if (Character.isHighSurrogate(source.charAt(end - 1))) {
                --end;
                // If the only character that would fit is a high surrogate, nothing is inserted.
                if (end == sourceStart) {
                    return "";
                }
            }

            return source.subSequence(sourceStart, end);
        }
    }
}
