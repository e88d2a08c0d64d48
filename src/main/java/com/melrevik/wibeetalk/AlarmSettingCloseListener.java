/*
 * Closes the alarm settings screen when the view this listener is attached to is clicked.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class AlarmSettingCloseListener implements View.OnClickListener {

    final ChatAlarmSettingActivity activity;

    AlarmSettingCloseListener(ChatAlarmSettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view){
        activity.finish();
    }
}
