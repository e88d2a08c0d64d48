/*
 * Saves the alarm sound picked in the activity's single-choice list when OK is tapped, then closes
 * the activity with RESULT_OK. A position inside soundFileNames stores that file name. Any later
 * position is treated as the device ringtone row and is stored as "default_alarm_" plus the
 * ringtone's title.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class AlarmSoundOkClickListener implements View.OnClickListener {
    final AlarmSoundSelectActivity activity;
    final ListView listView;


    AlarmSoundOkClickListener(AlarmSoundSelectActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        int position = listView.getCheckedItemPosition();
        // Example: with three bundled names, positions 0 to 2 store a file name, and position 3
        // falls past the array and takes the ringtone branch.
        if (position < AlarmSoundSelectActivity.soundFileNames.length)
            PreferenceStore.getInstance().setNotiSoundName(activity, AlarmSoundSelectActivity.soundFileNames[position]);
        else
            PreferenceStore.getInstance().setNotiSoundName(activity, "default_alarm_" + activity.ringtone.getTitle(activity.getApplicationContext()));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
