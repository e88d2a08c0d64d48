/*
 * Click handler that inverts the stored sound setting and then has AlarmWaySettingActivity redraw
 * its checkboxes.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class AlarmWayToggleListener implements View.OnClickListener {
    final AlarmWaySettingActivity activity;

    AlarmWayToggleListener(AlarmWaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Reads the current value and negates it, so each click switches sound between on and off;
        // the write finishes before the checkboxes are refreshed.
        boolean alarmWayFlag2 = !PreferenceStore.getInstance().isSoundEnabled(activity);
        preferenceStore.setSoundEnabled(activity, alarmWayFlag2);
        activity.refreshCheckboxes();
    }
}
