/*
 * Input filter that rejects any inserted text containing a character other than 0 to 9.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DigitsOnlyFilter implements InputFilter {
    final PaySendByPhoneActivity activity;
    DigitsOnlyFilter(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the input and returning "" drops all of it. So pasting "12a3"
        // inserts nothing while "123" goes in, and deletions, which pass an empty source, always
        // go through.
        if(source!=null&&source.length()>0) {
            final Pattern p = Pattern.compile("^[0-9]+$");
            final Matcher m = p.matcher(source);
            if(!m.matches()) {
                return "";
            }
        }
        return null;
    }
}
