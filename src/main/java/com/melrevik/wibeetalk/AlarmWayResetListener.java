/*
 * Click handler that flips the stored vibration setting through PreferenceStore, then has
 * AlarmWaySettingActivity redraw its checkboxes so they match the new value.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class AlarmWayResetListener implements View.OnClickListener {
    final AlarmWaySettingActivity activity;

    AlarmWayResetListener(AlarmWaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PreferenceStore.getInstance().toggleVibration(activity.getApplicationContext());
        activity.refreshCheckboxes();
    }
}
