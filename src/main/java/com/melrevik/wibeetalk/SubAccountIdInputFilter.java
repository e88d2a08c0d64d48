/*
 * Input filter for the sub-account id field that rejects an edit unless the inserted text fully
 * matches the pattern from CommonJNI.getSubAccountIDFilter.
 */
package com.melrevik.wibeetalk;

import android.text.InputFilter;
import android.text.Spanned;

import com.melrevik.jni.CommonJNI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SubAccountIdInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {

        Pattern pattern = Pattern.compile(CommonJNI.getSubAccountIDFilter());
        // The whole source is matched, not just the start to end range, and the pattern is
        // compiled again on every edit.
        Matcher matcher = pattern.matcher(source);

        if (!matcher.matches()) {
            // Returning an empty string drops the inserted text; returning null keeps the edit as
            // typed.
            return "";
        }

        return null;
    }

    final MakeSubAccountActivity activity;

    SubAccountIdInputFilter(MakeSubAccountActivity activity) {
        this.activity = activity;
    }
}
