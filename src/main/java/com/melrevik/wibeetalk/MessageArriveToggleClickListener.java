package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

/**
 * Inverts a preference, then redraws the alarm state.
 */
final class MessageArriveToggleClickListener implements View.OnClickListener {

    final ChatAlarmSettingActivity activity;
    final Context context;

    MessageArriveToggleClickListener(ChatAlarmSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final void onClick(View view){
        PreferenceStore prefs = PreferenceStore.getInstance();
        android.content.Context appContext = activity.getApplicationContext();
        boolean enabled;
        // The new value is the negation of isNotificationEnabled, and it is written through
        // setNotificationEnabled, so each tap flips the one setting.
        if(!PreferenceStore.getInstance().isNotificationEnabled(context))
            enabled = true;
        else
            enabled = false;
        prefs.setNotificationEnabled(appContext, enabled);
        activity.refreshAlarmState(true);
    }
}
