package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class SettingRingtoneListRunnable implements Runnable {
    final SettingRingtoneListListener parent;
    final ArrayList ringtones;
    SettingRingtoneListRunnable(SettingRingtoneListListener arg1, ArrayList arg2) {
        super();
        this.parent = arg1;
        this.ringtones = arg2;
    }

    /**
     * Hands the posted ringtone list to the settings activity.
     */
    public final void run() {
        SettingActivity.showAlarmSoundTitle(this.parent.activity, this.ringtones);
    }
}
