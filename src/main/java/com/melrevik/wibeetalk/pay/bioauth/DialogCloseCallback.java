/*
 * Closes the bio-auth activity from its popup's confirm or cancel button. Each path dismisses the
 * activity's popup dialog if one exists and then finishes the activity. Only confirm goes on to
 * call the activity's v3Client.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * 팝업의 ok / cancel 버튼 callback
 * 
 *
 */
final class DialogCloseCallback implements ConfirmCancelCallback {

  final PayBioAuthControlActivity activity;

  DialogCloseCallback(final PayBioAuthControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirm() {

    // The popup is fetched again on each check. A null popup only skips the dismiss, and finish
    // still runs.
    if (PayBioAuthControlActivity.getPopupDialog(this.activity) != null) {
      PayBioAuthControlActivity.getPopupDialog(this.activity).dismiss();
    }

    this.activity.finish();

    // Confirm (install) also starts the V3 client's status watch after finish().
    this.activity.v3Client.checkStatus();
  }

  @Override
  public final void onCancel() {

    if (PayBioAuthControlActivity.getPopupDialog(this.activity) != null) {
      PayBioAuthControlActivity.getPopupDialog(this.activity).dismiss();
    }

    this.activity.finish();
  }
}
