/*
 * Final answer to a sub-account login. Success with no message calls the fragment's
 * accountHandler, and success with a message shows it and leaves the next step to
 * SubAccountLoginDismissListener. Failure shows its message, if any.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SubAccountLoginResultListener implements ApiResponseCallback {
  final DontalkSubAccountLoginFragment fragment;

  SubAccountLoginResultListener(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResponse(boolean result, DontalkAPIResponse response) {
    // Returns before touching the progress bar once the fragment is detached.
    if (this.fragment.detached) {
      return;
    }
    this.fragment.progressBar.setVisibility(View.GONE);
    if(result) {
      // On success the response must be non-null, since msg is read without a null check.
      if (response.msg == null || response.msg.isEmpty()) {
        if (this.fragment.accountHandler != null) {
          this.fragment.accountHandler.onFinished();
        }
      } else {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
        alertDialog.setMessageWithButtons(response.msg, null, null);
        // The dismiss listener receives this object, so it can reach the same fragment after the
        // user closes the dialog.
        alertDialog.setOnDismissListener(new SubAccountLoginDismissListener(this));
        alertDialog.show();
      }
    } else if (response == null || response.msg == null || response.msg.isEmpty()) {
    } else {
      String charSequence = response.msg;
      CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
      alertDialog.setMessageWithButtons(charSequence, null, null);
      alertDialog.show();
    }
  }
}
