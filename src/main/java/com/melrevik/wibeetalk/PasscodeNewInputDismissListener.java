/*
 * Resets the passcode screen's subtitle to the new-passcode prompt when a dialog is dismissed. It
 * reaches the activity through the owning state handler.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class PasscodeNewInputDismissListener implements DialogInterface.OnDismissListener {

  final PasscodeStateHandler owner;

  PasscodeNewInputDismissListener(PasscodeStateHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    owner.activity.subTitleText
        .setText(owner.activity.getString(R.string.passcode_newinput));
  }
}
