/*
 * Handles the two buttons of the send-to-account confirmation prompt for PaySendToAccountActivity,
 * with a mode set at construction that decides what cancel does. Confirm closes the activity.
 * Cancel in mode 0 pops the fragment back stack, then goes on to a PIN check, a biometric transfer
 * request or a biometric-off dialog; in mode 1 it closes the activity.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.os.Build;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.bio.BioSessionState;
import com.cyritro.mbank.data.PreferenceStore;

final class PaySendToAccountAlertListener implements SendToAccountConfirmActions {
    final PaySendToAccountActivity activity;
    final int mode;

    PaySendToAccountAlertListener(PaySendToAccountActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onConfirm() {
        // Callbacks can arrive after the activity is gone, so each one returns early rather than
        // touching its fragments or dialogs.
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        activity.finish();
    }

    @Override
    public final void onCancel() {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        // Any mode other than 0 or 1 makes cancel do nothing.
        if (mode == 0) {
            activity.getFragmentManager().popBackStack();

            if ("Y".equals(BioSessionState.sessionToken)) {
                // Above SDK 28, a stored flag brings up a dialog to turn biometrics off before the
                // PIN; at 28 or below, biometric auth is requested instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    // When the flag is set, no PIN check starts here; the next step is left to
                    // PaySendToAccountBioDisableListener, which is given this listener and the
                    // dialog.
                    if (PreferenceStore.getFlag(PaySendToAccountActivity.getContext(activity))) {
                        CustomAlertDialog dialog = new CustomAlertDialog(PaySendToAccountActivity.getContext(activity));
                        dialog.showMessageWithListener(activity.getString(R.string.bio_disable_message), activity.getString(R.string.ok), new PaySendToAccountBioDisableListener(this, dialog));
                        dialog.show();
                    }
                    else {
                        activity.showPinCheck("WIBTALKS", "SEND_TO_ACCOUNT");
                    }
                }
                else {
                    activity.requestTransfer("WIBTALKS", "SEND_TO_ACCOUNT");
                }
            }
            else {
                // A session token other than "Y", including null, goes straight to the PIN check.
                activity.showPinCheck("WIBTALKS", "SEND_TO_ACCOUNT");
            }
        }
        else if (mode == 1) {
            activity.finish();
        }
    }
}
