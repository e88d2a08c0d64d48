/*
 * Back button of the sub-account login screen. When Global.canClick allows the tap, it hides the
 * soft keyboard using the window tokens of both the id and password fields, then pops the fragment
 * back stack.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melrevik.wibeetalk.Global;

final class SubAccountLoginBackClickListener implements View.OnClickListener {
  final DontalkSubAccountLoginFragment fragment;

  SubAccountLoginBackClickListener(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // A refused tap leaves the keyboard and the back stack unchanged.
    if (!Global.canClick()) {
      return;
    }
    ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.idEdit.getWindowToken(), 0);
    ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.passwordEdit.getWindowToken(), 0);
    this.fragment.getFragmentManager().popBackStack();
  }
}
