/*
 * Clear button for the login id field. When Global.canClick allows the tap, it empties the
 * fragment's id field, and it does nothing if that field is still null.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.EditText;

import com.melrevik.wibeetalk.Global;

final class ClearLoginIdClickListener implements View.OnClickListener {
  final DontalkSubAccountLoginFragment fragment;

  ClearLoginIdClickListener(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    if (!Global.canClick()) {
      return;
    }
    EditText idEditText = this.fragment.idEdit;
    if (idEditText != null) {
      idEditText.setText("");
    }
  }
}
