/*
 * Click handler for the first enter-key option. When Global.canClick allows, it sets the
 * activity's mode to 1, refreshes the check marks, saves the mode and sets RESULT_OK without
 * finishing the activity.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;

final class EnterKeyOptionOneListener implements View.OnClickListener {
    final EnterKeySettingActivity activity;

    EnterKeyOptionOneListener(EnterKeySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
            this.activity.enterKeyMode = 1;
            this.activity.updateCheckState();
            EnterKeySettingActivity.saveEnterKeyMode(this.activity);
            this.activity.setResult(Activity.RESULT_OK);
        }
    }
}
