/*
 * Click handler that finishes the settings activity and then asks it to apply its closing
 * transition, in that order.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class CloseSettingClickListener implements View.OnClickListener {
    final SettingActivity activity;
    CloseSettingClickListener(SettingActivity arg1) {
        super();
        this.activity = arg1;
    }

    public final void onClick(View arg1) {
        this.activity.finish();
        this.activity.applyCloseTransition();
    }
}
