/*
 * InputFilter that keeps the sub-account ID field to ASCII letters and digits.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

final class SubAccountLoginIdInputFilter implements InputFilter {
  final DontalkSubAccountLoginFragment fragment;

  SubAccountLoginIdInputFilter(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {

    CharSequence str = charSequence;
    // An insertion that is fully alphanumeric, including an empty one, is accepted unchanged by
    // returning null.
    if(Pattern.matches("[a-zA-Z0-9]*$", charSequence)) {
      return null;
    }

    // Here only the last alphanumeric character survives. For example, source "ab-c" with start 0
    // and end 4 builds value "abc" and returns "c"; if no character qualifies, the result is
    // empty.
    if(end > 1) {
      String value = "";
      for (int idx = start; idx < end; idx++) {
        String ch = String.valueOf(charSequence.charAt(idx));
        boolean chk = Pattern.matches("[a-zA-Z0-9]*$", ch);
        if (!chk) {
          continue;
        }
        value += charSequence.charAt(idx);
      }

      if (!value.isEmpty()) {
        str = value.substring(value.length() - 1);
      } else {
        str = value;
      }
    } else {
      // When end is 1 or less, the rejected insertion is dropped by returning an empty string.
      return "";
    }

    return str;
  }
}
