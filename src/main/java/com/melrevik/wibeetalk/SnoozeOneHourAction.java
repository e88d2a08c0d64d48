/*
 * Dialog callback that pauses notifications for one hour by storing a pause time counted in
 * minutes since the epoch, then closes its dialog if one was given.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class SnoozeOneHourAction implements ItemCallback {
    final ChatAlarmPauseListener owner;
    final CustomAlertDialog dialog;

    SnoozeOneHourAction(final ChatAlarmPauseListener owner, final CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        final long hour = 60;
        // Milliseconds are cut to whole minutes and then 60 is added: at 120,000,000 ms, 2000 + 60
        // = 2060 is stored.
        final long result = (System.currentTimeMillis() / 60000L) + hour;
        PreferenceStore.getInstance().setNotiPauseTime(owner.activity.getApplicationContext(), result);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
