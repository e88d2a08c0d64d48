/*
 * Closes the EnterKeySettingActivity on click, but only when Global.canClick() allows it, the same
 * gate the enter-key option handlers use.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class EnterKeyCancelListener implements View.OnClickListener {
    final EnterKeySettingActivity activity;

    EnterKeyCancelListener(EnterKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            this.activity.finish();
        }
    }
}
