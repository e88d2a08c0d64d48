/*
 * Confirm action of the device-changed dialog. It dismisses the dialog it was built with, if there
 * is one, and then retries login on the fragment of the parent response listener.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DeviceChangedDialogCallback implements SimpleActionCallback {
  final SubAccountLoginResponseListener parent;
  final CustomAlertDialog dialog;

  DeviceChangedDialogCallback(SubAccountLoginResponseListener parent, CustomAlertDialog dialog) {
    this.parent = parent;
    this.dialog = dialog;
  }

  @Override
  public final void onAction() {
    if (this.dialog != null) {
      this.dialog.dismiss();
    }
    DontalkSubAccountLoginFragment.requestLoginAgain(this.parent.fragment);
  }
}
