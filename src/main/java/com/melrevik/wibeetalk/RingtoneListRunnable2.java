/*
 * Runnable posted by RingtoneListListener2 that passes the ringtone list to
 * SettingActivity.showAlarmSoundTitle for the listener's activity.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;

final class RingtoneListRunnable2 implements Runnable {
    final RingtoneListListener2 parent;
    final ArrayList ringtones;
    RingtoneListRunnable2(RingtoneListListener2 arg1, ArrayList arg2) {
        super();
        this.parent = arg1;
        this.ringtones = arg2;
    }

    public final void run() {
        SettingActivity.showAlarmSoundTitle(this.parent.activity, this.ringtones);
    }
}
