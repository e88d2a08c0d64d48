package com.kt.beacon.event;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlnumFilter implements InputFilter {

    final BeaconUtil owner;

    AlnumFilter(final BeaconUtil filter) {
        this.owner = filter;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Inserted text must be entirely ASCII letters or digits, or the insertion is replaced by
        // empty.
        final Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
        if (!ps.matcher(source).matches()) {
            return "";
        }

        return null;
    }
}
