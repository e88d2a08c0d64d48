/*
 * Dialog callback that pauses notifications for three hours by storing a pause time counted in
 * minutes since the epoch, then closes its dialog if one was given.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class SnoozeThreeHoursAction implements ItemCallback {
    final ChatAlarmPauseListener owner;
    final CustomAlertDialog dialog;

    SnoozeThreeHoursAction(final ChatAlarmPauseListener owner, final CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        final long hour = 180;
        // Milliseconds are cut to whole minutes and then 180 is added: at 7,200,000 ms, 120 + 180
        // = 300 is stored.
        final long result = (System.currentTimeMillis() / 60000L) + hour;
        PreferenceStore.getInstance().setNotiPauseTime(owner.activity.getApplicationContext(), result);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
