/*
 * When the repeated-failure notice closes, sets the lock screen's subtitle back to the passcode
 * input prompt.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class PasscodeDismissListener
  implements DialogInterface.OnDismissListener
{
  final PasscodeStateHandler parent;

  PasscodeDismissListener(PasscodeStateHandler paramPasscodeStateHandler)
  {
    parent = paramPasscodeStateHandler;
  }
  
  @Override
  public final void onDismiss(DialogInterface paramDialogInterface)
  {
    parent.activity.subTitleText.setText(parent.activity.getString(R.string.passcode_input));
  }
}
