/*
 * After the wrong-passcode info dialog closes, resets the lock screen subtitle to the passcode
 * input prompt.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class PasscodeDismissListener
  implements DialogInterface.OnDismissListener
{
  final PasscodeStateHandler parent;

  PasscodeDismissListener(PasscodeStateHandler parent)
  {
    this.parent = parent;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    parent.activity.subTitleText.setText(parent.activity.getString(R.string.passcode_input));
  }
}
