/*
 * Input filter for the ID field that rejects any insertion containing a character outside ASCII
 * letters and digits.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class AlphanumericInputFilter implements InputFilter {

    final DontalkSearchIdRegisterFragment fragment;

    AlphanumericInputFilter(DontalkSearchIdRegisterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // The whole source sequence is tested, so pasting "ab-1" inserts nothing. An empty source
        // still matches, which lets deletions through.
        if(!Pattern.matches("^[a-zA-Z0-9]*$", source)) {
            return "";
        }
        // Null keeps the proposed text unchanged.
        return null;
    }
}
