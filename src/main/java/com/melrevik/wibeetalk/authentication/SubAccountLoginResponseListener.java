/*
 * MapResultCallback for the sub-account login pre-check. It hides the progress bar, then calls
 * requestLoginAgain, opens a two-button dialog handled by DeviceChangedDialogCallback, or shows an
 * error message.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.MapResultCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

/**
 * Handles the device check before login. When devicechanged is true, requestLoginAgain waits for the
 * user to confirm in a two button dialog.
 */
final class SubAccountLoginResponseListener implements MapResultCallback {
  final DontalkSubAccountLoginFragment fragment;

  SubAccountLoginResponseListener(DontalkSubAccountLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onResult(boolean result, Map<String, Object> hashMap) {
    // A detached fragment gets no UI updates, and its progress bar is left as it is.
    if (this.fragment.detached) {
      return;
    }
    this.fragment.progressBar.setVisibility(View.GONE);
    if (result) {
      // On success the map must be non-null. Only a devicechanged value whose text parses as true,
      // such as "true" or "TRUE", leads to the dialog; an absent or any other value goes straight
      // to requestLoginAgain.
      if (hashMap.get("devicechanged") == null || !Boolean.parseBoolean(hashMap.get("devicechanged").toString())) {
        DontalkSubAccountLoginFragment.requestLoginAgain(this.fragment);
        return;
      }
      // A changed device without a msg entry stops here, with neither a dialog nor a new login.
      if (hashMap.get("msg") == null) {
        return;
      }
      String charSequence = (String) hashMap.get("msg").toString();
      CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
      alertDialog.showMessageWithTwoButtons(charSequence, null, null, null, new DeviceChangedDialogCallback(this, alertDialog));
      alertDialog.show();
    } else if (hashMap == null || hashMap.get("msg") == null) {
    } else {
      String charSequence = (String) hashMap.get("msg").toString();
      CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
      alertDialog.setMessageWithButtons(charSequence, null, null);
      alertDialog.show();
    }
  }
}
