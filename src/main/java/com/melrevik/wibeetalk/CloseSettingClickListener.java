/*
 * Click handler that closes SettingActivity, calling finish() first and applyCloseTransition()
 * second.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class CloseSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;
    CloseSettingClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
        this.activity.applyCloseTransition();
    }
}
