package com.melrevik.wibeetalk;

import android.media.Ringtone;
import android.os.Handler;

import com.melrevik.wibeetalk.service.RingtonesLoadedListener;

import java.util.ArrayList;

final class SettingRingtoneListListener implements RingtonesLoadedListener {
    final SettingActivity activity;
    final Handler handler;
    SettingRingtoneListListener(SettingActivity arg1, Handler arg2) {
        super();
        this.activity = arg1;
        this.handler = arg2;
    }

    /**
     * May be called off the main thread; the list is posted to the handler so the activity
     * receives it on the handler's thread.
     */
    public final void onRingtonesLoaded(ArrayList<Ringtone> arg4) {
        this.handler.post(new SettingRingtoneListRunnable(this, arg4));
    }
}
