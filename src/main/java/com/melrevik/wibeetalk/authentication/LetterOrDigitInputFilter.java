/*
 * Input filter for the sub-account login fragment. It blocks letters and digits outside ASCII,
 * such as accented or non-Latin letters, and still lets symbols and punctuation through.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class LetterOrDigitInputFilter implements InputFilter {
  final DontalkSubAccountLoginFragment fragment;

  LetterOrDigitInputFilter(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
    if(Pattern.matches("[a-zA-Z0-9]*$", charSequence)) {
      // Input whose last character is not a Unicode letter or digit is accepted whole. For
      // example, "é-" passes unchanged even though it contains é.
      return null;
    } else if (!Character.isLetterOrDigit(charSequence.charAt(charSequence.length() - 1))) {
      return null;
    }

    // From here on, the last character is a non-ASCII letter or digit. For "-aé", the symbol and
    // the ASCII letter are kept as "-a", é is dropped, and only the final kept character "a" is
    // inserted.
    if(end > 1) {
      String value = "";
      for (int idx = start; idx < end; idx++) {
        boolean chk = Character.isLetterOrDigit(charSequence.charAt(idx));
        if (!chk) {
          value += charSequence.charAt(idx);
        } else {
          if (Pattern.matches("[a-zA-Z0-9]*$", String.valueOf(charSequence.charAt(idx)))) {
            value += charSequence.charAt(idx);
          }
        }
      }

      if (!value.isEmpty()) {
        charSequence = value.substring(value.length() - 1);
      } else {
        charSequence = value;
      }
    } else {
      // A single non-ASCII letter or digit, for example "é", is rejected.
      charSequence = "";
    }

    return charSequence;
  }
}
