/*
 * Dismiss listener bound to an EmailAvailableCheckCallback owner; its onDismiss body is empty, so
 * closing the dialog triggers nothing here.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class EmailRejectedDismissListener implements DialogInterface.OnDismissListener {
  final EmailAvailableCheckCallback owner;

  EmailRejectedDismissListener(EmailAvailableCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
  }
}
