/*
 * Loads the notification ringtones once into DontalkService's static ringtones list and
 * title-to-URI map, then notifies every pending RingtonesLoadedListener. Loading happens only
 * while the list is null. After a failure both statics are set back to null, so a later run tries
 * again. Listeners receive the current list, which may be null.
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

/**
 * AsyncTask for available ringtones.
 */
final class RingtoneLoadTask extends AsyncTask<Void, Void, Void> {

    final Context context;

    RingtoneLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        // 알림음 목록을 수집한다.
        if (DontalkService.ringtones == null) {
            DontalkService.alarmSoundUris = new HashMap<String, Uri>();
            DontalkService.ringtones = new ArrayList<Ringtone>();

            RingtoneManager ringtoneManager = new RingtoneManager(context);
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);

            try {
                Cursor cursor = ringtoneManager.getCursor();

                // A fresh cursor sits before the first row, so with three rows moveToNext visits
                // positions 0, 1 and 2 and then returns false; an empty cursor skips the loop.
                if (cursor.getCount() != 0 || cursor.moveToFirst()) {
                    while (!cursor.isAfterLast() && cursor.moveToNext()) {
                        int currentPosition = cursor.getPosition();

                        try {
                            Ringtone ringtone = RingtoneManager.getRingtone(
                                    context,
                                    ringtoneManager.getRingtoneUri(currentPosition));

                            if (ringtone != null) {
                                DontalkService.ringtones.add(ringtone);
                                // Titles are the map keys, so two ringtones with the same title
                                // keep only the later URI while the list holds both.
                                DontalkService.alarmSoundUris.put(ringtone.getTitle(context), ringtoneManager.getRingtoneUri(currentPosition));
                            }
                        } catch (Exception inner) {
                            inner.printStackTrace();
                        }
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                DontalkService.ringtones = null;
                DontalkService.alarmSoundUris = null;
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);

        // onPostExecute runs on the main thread, so each listener is called there, and the queue
        // is cleared only after all have run.
        for (RingtonesLoadedListener listener : DontalkService.pendingTasks) {
            listener.onRingtonesLoaded(DontalkService.ringtones);
        }
        DontalkService.pendingTasks.clear();
    }
}
