/*
 * Receives the loaded ringtones and hands them, with the list view, to a RingtoneListRunnable
 * posted on the activity's handler, so the list work runs on that handler's thread.
 */
package com.melrevik.wibeetalk;

import android.media.Ringtone;
import android.widget.ListView;

import com.melrevik.wibeetalk.service.RingtonesLoadedListener;

import java.util.ArrayList;

final class RingtoneListListener implements RingtonesLoadedListener {
    final AlarmSoundSelectActivity activity;
    final ListView listView;

    RingtoneListListener(AlarmSoundSelectActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void onRingtonesLoaded(ArrayList<Ringtone> ringtones) {
        this.activity.handler.post(new RingtoneListRunnable(this, ringtones));
    }
}
