/*
 * Runnable posted by SettingRingtoneListListener. When run, it passes the listener's activity and
 * the ringtone list to SettingActivity.showAlarmSoundTitle.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class SettingRingtoneListRunnable implements Runnable {
    final SettingRingtoneListListener parent;
    final ArrayList ringtones;
    SettingRingtoneListRunnable(SettingRingtoneListListener parent, ArrayList ringtones) {
        super();
        this.parent = parent;
        this.ringtones = ringtones;
    }

    public final void run() {
        SettingActivity.showAlarmSoundTitle(this.parent.activity, this.ringtones);
    }
}
