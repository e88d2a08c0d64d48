/*
 * Dismiss listener that keeps a reference to an email availability callback and takes no action
 * when its dialog closes.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnDismissListener {
  final EmailAvailableCheckCallback owner;

  DialogDismissListener2(EmailAvailableCheckCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
  }
}
