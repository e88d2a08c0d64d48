/*
 * Handles a back tap on the account password check screen. Once Global.canClick allows the tap, it
 * hides the soft keyboard for the fragment's activity and pops the fragment back stack.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AccountPasswordCheckBackClickListener implements View.OnClickListener {
  final DontalkAccountAvailablePasswordCheckFragment fragment;

  AccountPasswordCheckBackClickListener(DontalkAccountAvailablePasswordCheckFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (!Global.canClick()) {
      return;
    }
    Global.hideSoftKeyboard(this.fragment.getActivity());
    this.fragment.getFragmentManager().popBackStack();
  }
}
