/*
 * Acts on a full passcode entry according to the lock screen's mode. It checks the entry against
 * the stored passcode, sets a new passcode over two entries, clears it, or opens the lock
 * settings. Wrong checks count toward a five-entry info dialog. Unless the screen finishes through
 * a return, the entry step advances and the digits and dots are cleared at the end.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PasscodeStateHandler
  implements Runnable
{
  final LockScreenActivity activity;

  PasscodeStateHandler(LockScreenActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    // entryStep counts the entries of one round: each case leaves it one below the next value
    // because it is always increased after the switch.
    switch (activity.lockMode)
    {
    case 0:
      if (activity.enteredPassword.equals(MyApplication.getLockScreenPassword(activity)))
      {
        MyApplication.screenLocked = true;
        activity.finish();
        return;
      }
      activity.wrongEntryCount++;
      // Example: wrong entries 1 to 4 show the wrong-passcode text. The 5th shows the info dialog
      // and resets the count, so the next dialog comes after five more wrong entries.
      if (activity.wrongEntryCount % 5 == 0)
      {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setMessageWithButtons(activity.getString(R.string.dontalk_password_info), (String)null, (String)null);
        dialog.setOnDismissListener(new PasscodeDismissListener(this));
        dialog.show();
        activity.wrongEntryCount = 0;
      }
      else
      {
        activity.subTitleText.setText(activity.getString(R.string.passcode_wrong));
      }
      // -1 plus the increment after the switch gives step 0 for the next try.
      activity.entryStep = -1;
      break;
    case 1:
      // Step 0 keeps the first entry, and the next step compares it with the second entry. A
      // mismatch returns to step 0, so the user starts again from the first entry.
      if (activity.entryStep == 0)
      {
        activity.subTitleText.setText(R.string.toast_onemore_passcode);
        activity.password = activity.enteredPassword;
        break;
      }
      if (activity.password.equals(activity.enteredPassword))
      {
        MyApplication.saveLockScreenPassword(activity, activity.enteredPassword);
        activity.finish();
        return;
      }
      activity.subTitleText.setText(R.string.passcode_wrong_message_and_retry);
      activity.entryStep = -1;
      break;
    case 2:
    {
      if (activity.entryStep == 0)
      {
        activity.password = activity.enteredPassword;
        activity.subTitleText.setText(R.string.password_onemore);
        break;
      }
      // A mismatch here sets step 0, which becomes 1 after the switch, so the next entry is
      // compared again with the first entry already kept.
      if (activity.entryStep == 1)
      {
        if (activity.password.equals(activity.enteredPassword))
        {
          // A match finishes without returning, so the step increment and the digit clearing below
          // still run.
          MyApplication.saveLockScreenPassword(activity, activity.enteredPassword);
          Global.hideSoftKeyboard(activity);
          activity.finish();
        }
        else
        {
          activity.subTitleText.setText(R.string.passcode_wrong_message_and_retry);
          activity.entryStep = 0;
        }
      }
      break;
    }
    case 3:
      if (activity.enteredPassword.equals(MyApplication.getLockScreenPassword(activity)))
      {
        MyApplication.clearPasswordPrefs(activity);
        activity.finish();
        break;
      }
      activity.wrongEntryCount++;
      // The count is not reset in this mode, so the dialog appears at every multiple of five: 5,
      // 10, 15.
      if (activity.wrongEntryCount % 5 == 0)
      {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setMessageWithButtons(activity.getString(R.string.dontalk_password_info), (String)null, (String)null);
        dialog.setOnDismissListener(new PasscodeInputDismissListener(this));
        dialog.show();
      }
      else
      {
        activity.subTitleText.setText(activity.getString(R.string.passcode_wrong));
      }
      activity.entryStep = -1;
      break;
    case 4:
      if (activity.enteredPassword.equals(MyApplication.getLockScreenPassword(activity)))
      {
        Intent intent = new Intent(activity, LockScreenSettingActivity.class);
        activity.startActivity(intent);
        activity.finish();
        break;
      }
      activity.wrongEntryCount++;
      if (activity.wrongEntryCount % 5 == 0)
      {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setMessageWithButtons(activity.getString(R.string.dontalk_password_info), (String)null, (String)null);
        dialog.setOnDismissListener(new PasscodeInputDismissListener(this));
        dialog.show();
        activity.entryStep = -1;
        break;
      }
      activity.subTitleText.setText(activity.getString(R.string.passcode_wrong));
      activity.entryStep = -1;
      break;
    default:
      break;
    }
    // Reached by every path except the two early returns.
    activity.entryStep++;
    activity.clearDigits();
    activity.refreshDots();
  }
}
