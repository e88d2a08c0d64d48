/*
 * Limits text entered into a field to the digits 0 to 9 by filtering each insertion as it is made.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

final class DigitsInputFilter
    implements InputFilter
{
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        Pattern digitPattern = Pattern.compile("[0-9]");
        StringBuilder digits = new StringBuilder(end - start);
        boolean allDigits = true;
        // Keep only the digits of the inserted text
        for (int i = start; i < end; i++)
        {
            char c = source.charAt(i);
            if (digitPattern.matcher(Character.toString(c)).matches())
                digits.append(c);
            else
                allDigits = false;
        }
        // Returning null makes the framework accept the insertion unchanged. For example, '123'
        // passes as is, while '1a2' is replaced by '12'.
        if (allDigits)
            return null;
        // Styled input is returned as a SpannableString of the digits with spans copied from the
        // source, so the result stays a Spanned.
        if ((source instanceof Spanned))
        {
            SpannableString spannable = new SpannableString(digits);
            TextUtils.copySpansFrom((Spanned)source, start, digits.length(), null, spannable, 0);
            return spannable;
        }
        return digits;
    }
}
