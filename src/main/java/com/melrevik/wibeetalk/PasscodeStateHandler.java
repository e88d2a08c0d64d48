package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Checks a completed four-digit entry according to lockMode: 0 unlock, 1 and 2 set a code twice, 3
 * remove it, 4 open the lock settings.
 */
final class PasscodeStateHandler
  implements Runnable
{
  final LockScreenActivity activity;

  PasscodeStateHandler(LockScreenActivity paramLockScreenActivity)
  {
    activity = paramLockScreenActivity;
  }
  
  @Override
  public final void run()
  {
    // failCount acts as a step counter: each case leaves it one below the next value because it is
    // always increased after the switch.
    switch (activity.lockMode)
    {
    case 0:
      if (activity.enteredPassword.equals(MyApplication.getLockScreenPassword(activity)))
      {
        MyApplication.screenLocked = true;
        activity.finish();
        return;
      }
      // Every fifth wrong entry shows a help dialog instead of the wrong-code text.
      activity.unusedCounter++;
      if (activity.unusedCounter % 5 == 0)
      {
        CustomAlertDialog localCustomAlertDialog2 = new CustomAlertDialog(activity, (byte)0);
        localCustomAlertDialog2.setMessageWithButtons(activity.getString(R.string.dontalk_password_info), (String)null, (String)null);
        localCustomAlertDialog2.setOnDismissListener(new PasscodeDismissListener(this));
        localCustomAlertDialog2.show();
        activity.unusedCounter = 0;
      }
      else
      {
        activity.subTitleText.setText(activity.getString(R.string.passcode_wrong));
      }
      // -1 plus the increment after the switch puts it back to 0.
      activity.failCount = -1;
      break;
    case 1:
      // 0 is the first entry, saved for comparison; a second entry must match it.
      if (activity.failCount == 0)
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
      activity.failCount = -1;
      break;
    case 2:
    {
      LockScreenActivity localLockScreenActivity3 = activity;
      String str1 = activity.enteredPassword;
      if (localLockScreenActivity3.failCount == 0)
      {
        localLockScreenActivity3.password = str1;
        localLockScreenActivity3.subTitleText.setText(R.string.password_onemore);
        break;
      }
      if (localLockScreenActivity3.failCount == 1)
      {
        if (localLockScreenActivity3.password.equals(str1))
        {
          MyApplication.saveLockScreenPassword(localLockScreenActivity3, str1);
          Global.hideSoftKeyboard(localLockScreenActivity3);
          localLockScreenActivity3.finish();
        }
        else
        {
          localLockScreenActivity3.subTitleText.setText(R.string.passcode_wrong_message_and_retry);
          // Reset to 0, so the increment makes the next entry count as a confirmation again rather
          // than a new first entry.
          localLockScreenActivity3.failCount = 0;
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
      // The counter is not reset here, unlike mode 0.
      activity.unusedCounter++;
      if (activity.unusedCounter % 5 == 0)
      {
        CustomAlertDialog localCustomAlertDialog1 = new CustomAlertDialog(activity, (byte)0);
        localCustomAlertDialog1.setMessageWithButtons(activity.getString(R.string.dontalk_password_info), (String)null, (String)null);
        localCustomAlertDialog1.setOnDismissListener(new PasscodeInputDismissListener(this));
        localCustomAlertDialog1.show();
      }
      else
      {
        activity.subTitleText.setText(activity.getString(R.string.passcode_wrong));
      }
      activity.failCount = -1;
      break;
    case 4:
      if (activity.enteredPassword.equals(MyApplication.getLockScreenPassword(activity)))
      {
        Intent localIntent = new Intent(activity, LockScreenSettingActivity.class);
        activity.startActivity(localIntent);
        activity.finish();
        break;
      }
      activity.unusedCounter++;
      if (activity.unusedCounter % 5 == 0)
      {
        CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(activity, (byte)0);
        localCustomAlertDialog.setMessageWithButtons(activity.getString(R.string.dontalk_password_info), (String)null, (String)null);
        localCustomAlertDialog.setOnDismissListener(new PasscodeInputDismissListener(this));
        localCustomAlertDialog.show();
        activity.failCount = -1;
        break;
      }
      activity.subTitleText.setText(activity.getString(R.string.passcode_wrong));
      activity.failCount = -1;
      break;
    default:
      break;
    }
    // Reached on every path except the returns on success, so the digits are cleared and the dots
    // redrawn after each attempt.
    activity.failCount++;
    activity.clearDigits();
    activity.refreshDots();
  }
}
