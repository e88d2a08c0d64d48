package com.kt.beacon.event;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class HangulFilter implements InputFilter {

    final BeaconUtil owner;

    HangulFilter(final BeaconUtil filter) {
        this.owner = filter;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Inserted text must be entirely Hangul jamo or syllables in this range, or the insertion
        // is dropped.
        final Pattern ps = Pattern.compile("^[\u3131-\u314e\uac00-\ud7a3]+$");
        if (!ps.matcher(source).matches()) {
            return "";
        }

        return null;
    }
}
