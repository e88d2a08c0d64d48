/*
 * Connects the lock screen keypad to the four-slot digit array. A digit press adds a digit, and
 * the other action removes one.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.IndexCallback;

final class PasscodeKeypadListener
  implements IndexCallback
{
  final LockScreenActivity activity;

  PasscodeKeypadListener(LockScreenActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onAction()
  {
    // Clears the last entered digit
    for (int i = 3; i >= 0; i--) {
      if (activity.enteredDigits[i] >= 0)
      {
        activity.enteredDigits[i] = -1;
        break;
      }
    }
    activity.refreshDots();
  }
  
  @Override
  public final void onSelected(int digit)
  {
    activity.addDigit(digit);
  }
}
