/*
 * Receives the loaded ringtone list and posts a SettingRingtoneListRunnable to the given Handler.
 * SettingActivity then updates the alarm sound title on that handler's thread.
 */
package com.melrevik.wibeetalk;

import android.media.Ringtone;
import android.os.Handler;

import com.melrevik.wibeetalk.service.RingtonesLoadedListener;

import java.util.ArrayList;

final class SettingRingtoneListListener implements RingtonesLoadedListener {
    final SettingActivity activity;
    final Handler handler;
    SettingRingtoneListListener(SettingActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    public final void onRingtonesLoaded(ArrayList<Ringtone> ringtones) {
        this.handler.post(new SettingRingtoneListRunnable(this, ringtones));
    }
}
