/*
 * Handles a password change response during sign-up: success always refreshes the user info before
 * finishing, while failure hides the progress view and may show the server message.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class SignUpPasswordChangeResultListener implements ApiResponseCallback {
  final DontalkSignUpPasswordChangeFragment fragment;

  SignUpPasswordChangeResultListener(DontalkSignUpPasswordChangeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(boolean result, DontalkAPIResponse response)
  {
    // Skips all UI work once the fragment is destroyed or no longer has an activity.
    if (this.fragment.destroyed || this.fragment.getActivity() == null) {
      return;
    }
    if (result) {
      // The progress view stays visible until SignUpPasswordChangeErrorCallback hides it when the
      // refresh answers.
      UserManager.getInstance().refreshUserInfo(this.fragment.getActivity(), new SignUpPasswordChangeErrorCallback(SignUpPasswordChangeResultListener.this));
    } else {
      this.fragment.progressView.setVisibility(View.GONE);
      // A null response, a null message and an empty message all end here without a dialog.
      if (response == null || response.msg == null || response.msg.isEmpty()) {
        return;
      }
      String charSequence = response.msg;
      CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
      alertDialog.setMessageWithButtons(charSequence, null, null);
      alertDialog.show();
    }
  }
}
