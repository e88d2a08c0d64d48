/*
 * Same as the first enter-key option handler but selects mode 2. It refreshes the check marks,
 * saves the mode through EnterKeySettingActivity.saveEnterKeyMode and sets RESULT_OK while leaving
 * the screen open.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

final class EnterKeyOptionTwoListener implements View.OnClickListener {
    final EnterKeySettingActivity activity;

    EnterKeyOptionTwoListener(EnterKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            this.activity.enterKeyMode = 2;
            this.activity.updateCheckState();
            EnterKeySettingActivity.saveEnterKeyMode(this.activity);
            this.activity.setResult(Activity.RESULT_OK);
        }
    }
}
