/*
 * Resets the passcode screen's subtitle to the passcode-input prompt when a dialog is dismissed.
 * It reaches the activity through the owning state handler.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class PasscodeInputDismissListener implements DialogInterface.OnDismissListener {

  final PasscodeStateHandler owner;

  PasscodeInputDismissListener(PasscodeStateHandler owner) {
    this.owner = owner;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    owner.activity.subTitleText
        .setText(owner.activity.getString(R.string.passcode_input));
  }
}
