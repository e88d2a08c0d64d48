/*
 * Loads the device's notification ringtones once into NotificationHelper's shared lists off the UI
 * thread, then notifies every queued RingtonesLoadedListener. doInBackground fills
 * NotificationHelper.ringtones and alarmSoundUris (a map from title to URI). onPostExecute, which
 * runs on the UI thread, walks NotificationHelper.pendingPushes and then empties it. A later run
 * skips loading when the list already exists and only drains the queue.
 */
package com.melrevik.wibeetalk.service;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class PendingPushDrainer extends AsyncTask {
    final Context context;

    protected final Object doInBackground(Object... objArr) {
        return loadRingtones();
    }

    protected final void onPostExecute(Object voidR) {
        super.onPostExecute((Void)voidR);
        Iterator iterator = NotificationHelper.pendingPushes.iterator();
        while (iterator.hasNext()) {
            RingtonesLoadedListener listener = (RingtonesLoadedListener) iterator.next();
            ArrayList<Ringtone> ringtones = NotificationHelper.ringtones;
            HashMap<String, Uri> soundUris = NotificationHelper.alarmSoundUris;
            // If loading failed, listeners receive null, because the failure path resets the
            // shared list.
            listener.onRingtonesLoaded(ringtones);
        }
        // Clearing after the loop means each queued listener is called once per run.
        NotificationHelper.pendingPushes.clear();
    }

    PendingPushDrainer(Context context) {
        this.context = context;
    }

    private Void loadRingtones() {
        // Loading happens only while the shared list is null, so it runs once unless a failure has
        // reset it.
        if (NotificationHelper.ringtones == null) {
            NotificationHelper.alarmSoundUris = new HashMap<>();
            NotificationHelper.ringtones = new ArrayList<>();
            RingtoneManager ringtoneManager = new RingtoneManager(this.context);
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            try {
                Cursor cursor = ringtoneManager.getCursor();
                // The cursor starts before the first row, so moveToNext in the loop visits rows 0
                // through n-1; with 3 rows it reads positions 0, 1 and 2.
                if (cursor.getCount() != 0 || cursor.moveToFirst()) {
                    while (!cursor.isAfterLast() && cursor.moveToNext()) {
                        int position = cursor.getPosition();
                        try {
                            Ringtone ringtone = RingtoneManager.getRingtone(this.context, ringtoneManager.getRingtoneUri(position));
                            if (ringtone != null) {
                                NotificationHelper.ringtones.add(ringtone);
                                // Ringtones with the same title keep the last URI seen.
                                NotificationHelper.alarmSoundUris.put(ringtone.getTitle(this.context), ringtoneManager.getRingtoneUri(position));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Both are reset to null so the next run tries loading again.
                NotificationHelper.ringtones = null;
                NotificationHelper.alarmSoundUris = null;
            }
        }
        return null;
    }
}
