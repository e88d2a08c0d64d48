/*
 * Input filter that lets only the ASCII digits 0 to 9 into a text field. It returns null when the
 * inserted range is all digits, which tells the framework to accept it unchanged; otherwise it
 * returns just the digits, as a SpannableString when the source is Spanned.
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
    public final CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
    {
        Pattern localPattern = Pattern.compile("[0-9]");
        StringBuilder localStringBuilder = new StringBuilder(paramInt2 - paramInt1);
        boolean bool = true;
        // Keep only the digits of the inserted text
        for (int i = paramInt1; i < paramInt2; i++)
        {
            char c = paramCharSequence.charAt(i);
            if (localPattern.matcher(Character.toString(c)).matches())
                localStringBuilder.append(c);
            else
                bool = false;
        }
        // Example: inserting "12a3" yields "123", while inserting "45" returns null and goes in as
        // typed. An empty insert skips the loop and also returns null.
        if (bool)
            return null;
        if ((paramCharSequence instanceof Spanned))
        {
            SpannableString localSpannableString = new SpannableString(localStringBuilder);
            int j = paramInt1;
            TextUtils.copySpansFrom((Spanned)paramCharSequence, j, localStringBuilder.length(), null, localSpannableString, 0);
            return localSpannableString;
        }
        return localStringBuilder;
    }
}
