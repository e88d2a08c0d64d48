package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * Inverts a preference, then redraws the alarm state.
 */
final class AlarmToggleClickListener2 implements View.OnClickListener {

    final ChatAlarmSettingActivity activity;
    final Context context;

    AlarmToggleClickListener2(ChatAlarmSettingActivity chatalarmsettingactivity, Context context) {
        activity = chatalarmsettingactivity;
        this.context = context;
    }

    public final void onClick(View view){
        PreferenceStore preferencestore = PreferenceStore.getInstance();
        android.content.Context appContext = activity.getApplicationContext();
        boolean enabled;
        // The new value is the negation of isNotificationEnabled, and it is written through
        // setNotificationEnabled, so each tap flips the one setting.
        if(!PreferenceStore.getInstance().isNotificationEnabled(context))
            enabled = true;
        else
            enabled = false;
        preferencestore.setNotificationEnabled(appContext, enabled);
        activity.refreshAlarmState(true);
    }
}
