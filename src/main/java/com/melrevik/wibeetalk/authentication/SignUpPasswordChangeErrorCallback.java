/*
 * StringCallback that SignUpPasswordChangeResultListener gives to refreshUserInfo after every
 * successful password change. Both outcomes hide the fragment's progress view. Acceptance then
 * calls the fragment listener's onFinished when one is set, and rejection shows the text in an
 * alert unless it is null or empty.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SignUpPasswordChangeErrorCallback implements StringCallback {
  final SignUpPasswordChangeResultListener parent;

  SignUpPasswordChangeErrorCallback(SignUpPasswordChangeResultListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onAccept(String str) {
    this.parent.fragment.progressView.setVisibility(View.GONE);
    if (this.parent.fragment.listener != null) {
      this.parent.fragment.listener.onFinished();
    }
  }

  @Override
  public final void onReject(String str) {
    this.parent.fragment.progressView.setVisibility(View.GONE);
    if (str != null && str.length() > 0) {
      CustomAlertDialog alertDialog = new CustomAlertDialog(this.parent.fragment.getActivity());
      alertDialog.setMessageWithButtons(str, null, null);
      alertDialog.show();
    }
  }
}
