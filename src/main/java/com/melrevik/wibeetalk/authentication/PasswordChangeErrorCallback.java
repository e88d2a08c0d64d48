/*
 * StringCallback that PasswordChangeResultListener hands to refreshUserInfo after a password
 * change for a temporary account. Either outcome hides the fragment's progress view; acceptance
 * then calls the fragment listener's onFinished if one is set, while rejection shows the given
 * text in a single-message alert.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PasswordChangeErrorCallback implements StringCallback {
  final PasswordChangeResultListener parent;

  PasswordChangeErrorCallback(PasswordChangeResultListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onAccept(String str) {
    this.parent.fragment.progressView.setVisibility(View.GONE);
    if (parent.fragment.listener != null) {
      parent.fragment.listener.onFinished();
    }
  }

  @Override
  public final void onReject(String str) {
    this.parent.fragment.progressView.setVisibility(View.GONE);
    // A null or empty reason opens no dialog, so the user stays on the screen without feedback.
    if (str != null && str.length() > 0) {
      CustomAlertDialog alertDialog = new CustomAlertDialog(this.parent.fragment.getActivity());
      alertDialog.setMessageWithButtons(str, null, null);
      alertDialog.show();
    }
  }
}
