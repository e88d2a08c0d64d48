/*
 * Linkify filter that rejects a match directly preceded by '@'; a match at position 0 is always
 * accepted.
 */
package com.melrevik.wibeetalk.tools;

import android.text.util.Linkify;

final class MentionMatchFilter implements Linkify.MatchFilter {
    @Override
    public final boolean acceptMatch(CharSequence text, int start, int end) {
        if (start == 0)
            return true;
        else
            return (text.charAt(start - 1) != '@');
    }
}
