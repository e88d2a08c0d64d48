/*
 * Input filter for the sign-up password field. Each inserted chunk must fully match the pattern
 * from CommonJNI.getWibeePasswordFilter(). Otherwise the fragment's toast is shown and the chunk
 * is dropped.
 */
package com.melrevik.wibeetalk.authentication;

import android.text.InputFilter;
import android.text.Spanned;

import com.melrevik.jni.CommonJNI;

import java.util.regex.Pattern;

final class PasswordInputFilter implements InputFilter {
  final DontalkSignUpPasswordChangeFragment fragment;

  PasswordInputFilter(DontalkSignUpPasswordChangeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
    // Null or empty insertions, such as deletions, pass without checking the pattern.
    if (charSequence == null || charSequence.length() <= 0) {
      return null;
    }
    if (!Pattern.matches(CommonJNI.getWibeePasswordFilter(), charSequence)) {
      this.fragment.toast.show();
      return "";
    }
    return null;
  }
}
