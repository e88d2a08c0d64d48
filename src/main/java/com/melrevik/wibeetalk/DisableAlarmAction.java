/*
 * Dialog callback that stores -1 as the notification pause time and then closes the dialog it was
 * given, if any.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class DisableAlarmAction implements ItemCallback {
    final ChatAlarmPauseListener owner;
    final CustomAlertDialog dialog;

    DisableAlarmAction(final ChatAlarmPauseListener owner, final CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        // -1 is outside the range of minute counts that the snooze actions store.
        PreferenceStore.getInstance().setNotiPauseTime(owner.activity.getApplicationContext(), -1L);
        // A null dialog is allowed, and the preference is still written.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
