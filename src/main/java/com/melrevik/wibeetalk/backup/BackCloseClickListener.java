/*
 * Closes the backup/restore activity when the view is clicked. If Global.canClick() returns false,
 * the click is dropped and the activity stays open.
 */
package com.melrevik.wibeetalk.backup;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class BackCloseClickListener implements View.OnClickListener {
    final MessageBackupRestoreActivity activity;

    BackCloseClickListener(MessageBackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        this.activity.finish();
    }
}
