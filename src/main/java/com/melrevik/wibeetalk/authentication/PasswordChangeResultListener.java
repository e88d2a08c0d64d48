/*
 * Handles the server's answer to a password change from DontalkSignUpPasswordChangeFragment. On
 * success the fragment's listener is told the flow finished. The exception is modes 1 and 5 with a
 * temporary account and an accountId or authCode: user info is refreshed first, and
 * PasswordChangeErrorCallback finishes the flow. On failure the progress view is hidden and the
 * server message is shown.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PasswordChangeResultListener implements ApiResponseCallback {
  final DontalkSignUpPasswordChangeFragment fragment;

  PasswordChangeResultListener(DontalkSignUpPasswordChangeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(boolean result, DontalkAPIResponse response) {
    // The response can arrive after the fragment is destroyed or loses its activity; all view and
    // dialog work is skipped then.
    if (this.fragment.destroyed || this.fragment.getActivity() == null) {
      return;
    }
    if (result) {
      if (this.fragment.mode == 1 || this.fragment.mode == 5) {
        if (UserManager.getInstance().accountType == AccountType.TEMPORARY && (this.fragment.accountId != null || this.fragment.authCode != null)) {
          UserManager.getInstance().refreshUserInfo(this.fragment.getActivity(), new PasswordChangeErrorCallback(this));
          // The progress view stays visible on this path; the refresh callback hides it.
          return;
        }
        this.fragment.progressView.setVisibility(View.GONE);
        if (this.fragment.listener != null) {
          this.fragment.listener.onFinished();
        }
      } else {
        this.fragment.progressView.setVisibility(View.GONE);
        if (this.fragment.listener != null) {
          this.fragment.listener.onFinished();
        }
      }
    } else {
      this.fragment.progressView.setVisibility(View.GONE);
      // A null message shows nothing, but an empty, non-null message still opens an empty dialog.
      if (response != null && response.msg != null) {
        String charSequence = response.msg;
        CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
        alertDialog.setMessageWithButtons(charSequence, null, null);
        alertDialog.show();
      }
    }
  }
}
