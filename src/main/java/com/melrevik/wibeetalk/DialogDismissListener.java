/*
 * Refreshes the alarm settings screen with true when a dialog is dismissed. It reaches that screen
 * through its owning pause listener.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final ChatAlarmPauseListener owner;

    DialogDismissListener(final ChatAlarmPauseListener owner){
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.activity.refreshAlarmState(true);
    }
}
