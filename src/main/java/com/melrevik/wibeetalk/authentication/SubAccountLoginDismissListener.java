/*
 * When the post-login message dialog is dismissed, it reports completion to the fragment's account
 * handler, if one is set. Login therefore finishes only after the user closes that message.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class SubAccountLoginDismissListener implements DialogInterface.OnDismissListener {
  final SubAccountLoginResultListener parent;

  SubAccountLoginDismissListener(SubAccountLoginResultListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onDismiss(DialogInterface dialogInterface) {
    if (this.parent.fragment.accountHandler != null) {
      this.parent.fragment.accountHandler.onFinished();
    }
  }
}
