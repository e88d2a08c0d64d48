package com.kt.beacon.event;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class HangulAlnumFilter implements InputFilter {

    final BeaconUtil owner;

    HangulAlnumFilter(final BeaconUtil filter) {
        this.owner = filter;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The whole inserted text must be ASCII letters, digits, Hangul jamo or syllables.
        // Otherwise it is replaced by empty; null keeps it.
        final Pattern ps = Pattern.compile("^[a-zA-Z0-9\u3131-\u314e\uac00-\ud7a3]+$");
        if (!ps.matcher(source).matches()) {
            return "";
        }

        return null;
    }
}
