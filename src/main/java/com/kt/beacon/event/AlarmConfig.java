/*
 * Holds the parts of one alarm setup: the AlarmManager, the PendingIntent to fire, a tag, a
 * message, one request code and a list of request codes. Each field is set and read through plain
 * accessors. No accessor checks its input, and the only default is the empty list.
 */
package com.kt.beacon.event;

import android.app.AlarmManager;
import android.app.PendingIntent;

import java.util.ArrayList;

public final class AlarmConfig {

    private AlarmManager alarmManager;

    private PendingIntent pendingIntent;

    private String tag;

    private int requestCode;

    private String message;

    /**
     * Starts empty and is never null. Duplicates are kept, and setRequestCode does not add to this
     * list.
     */
    private ArrayList<Integer> requestCodes = new ArrayList<Integer>();

    public final AlarmManager getAlarmManager() {
        return alarmManager;
    }

    public final void setAlarmManager(AlarmManager __alarmManager) {
        this.alarmManager = __alarmManager;
    }

    public final PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public final void setPendingIntent(PendingIntent __pendingIntent) {
        this.pendingIntent = __pendingIntent;
    }

    public final String getTag() {
        return tag;
    }

    public final void setTag(String __tag) {
        this.tag = __tag;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final void setRequestCode(int __requestCode) {
        this.requestCode = __requestCode;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String __message) {
        this.message = __message;
    }

    /**
     * Returns the live list, so any entries a caller adds or removes change this object's state.
     */
    public final ArrayList<Integer> getRequestCodes() {
        return requestCodes;
    }

    public final void addRequestCode(int __requestCode) {
        this.requestCodes.add(__requestCode);
    }
}
