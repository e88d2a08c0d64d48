/*
 * Click handler that finishes the AlarmWaySettingActivity it holds, closing that screen with no
 * click throttling and nothing saved.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class AlarmWayCancelListener implements android.view.View.OnClickListener {
    final AlarmWaySettingActivity activity;

    AlarmWayCancelListener(AlarmWaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
