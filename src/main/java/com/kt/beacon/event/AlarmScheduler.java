/*
 * Schedules delayed stay-time broadcasts through AlarmManager and keeps its own list of
 * AlarmConfig entries so they can be found, shared and cancelled later. setAlarm either registers
 * a wakeup alarm and records it, or, for short delays, shows the notification and/or sends the
 * response broadcast at once. Each entry carries a tag, a fence-zone id, a scenario string and a
 * list of scenario codes. hasAlarm and updateAlarm match entries on the fence-zone id and the
 * scenario string, and cancelAlarmsByScenario cancels an entry only once its code list is empty. A
 * separate scenario id list is kept for membership checks.
 */
package com.kt.beacon.event;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.kt.beacon.network.data.DataDevice;

import java.util.ArrayList;

public final class AlarmScheduler {

    private static AlarmScheduler instance = null;
    /**
     * Lazily creates one shared instance on the first call; later calls return that same instance.
     */
    public static AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    /**
     * Tracked alarms in the order they were set. cancelAll and cancelAlarmsByScenario are the
     * paths that also cancel the system alarm behind an entry.
     */
    private ArrayList<AlarmConfig> alarms;

    private long startTime = 0;
    private ArrayList<Integer> scenarioIds;

    public AlarmScheduler() {
        alarms = new ArrayList<AlarmConfig>();
        scenarioIds = new ArrayList<Integer>();
    }

    /**
     * Cancels the system alarm behind every tracked entry, logs each tag, and then empties the
     * list.
     */
    public final void cancelAll() {
        if(alarms.size() == 0) {
            return;
        }
        for(int i = 0 ; i < alarms.size() ; i++) {
            alarms.get(i).getAlarmManager().cancel(alarms.get(i).getPendingIntent());
            BeaconLogger.log("cancel Alarm: " + alarms.get(i).getTag());
        }

        alarms.clear();

    }

    private void removeAlarm(int position) {
        alarms.remove(position);
    }

    /**
     * Drops the first tracked entry whose tag equals the given tag, then logs what remains. A null
     * or empty tag does nothing.
     */
    public final void cancelAlarm(String tag) {
        if(tag == null || "".equals(tag)) return;

        for(int i = 0; i < alarms.size(); i++){
            if(tag.equals(alarms.get(i).getTag())){
                removeAlarm(i);
                break;
            }
        }

        logAlarmList();
    }

    public final void setAlarm(Context context, DataDevice device ,long delayTime, String eventWay, int scenarioId) {

        // Delays of 100 or less skip the alarm entirely, so a delayTime of 0 goes straight to the
        // else branch below.
        if(delayTime > 100){

            Intent intent = new Intent();
            intent.setAction(context.getPackageName() + ".ACTION_STAYTIME_NOTI");
            intent.putExtra("staytime_noti_data", device);
            intent.putExtra("staytime_noti_eventway", eventWay);

            // The push tag is parsed as an int for the request code, so it must be numeric. This
            // one-shot PendingIntent carries the device and the event way to the stay-time
            // receiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.valueOf(device.getPushTag()), intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            BeaconLogger.log("set alarm : " + delayTime + ", " + device.getScenarioId());

            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, so a delay of 5000
            // fires about five seconds from now even if the wall clock changes.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayTime, pendingIntent);

            // The record keeps the manager and PendingIntent needed to cancel later, with the
            // passed scenarioId as its first code. It also stores the fence-zone id and scenario
            // string that hasAlarm and updateAlarm match on.
            AlarmConfig alarm = new AlarmConfig();
            alarm.setAlarmManager(alarmManager);
            alarm.addRequestCode(scenarioId);
            alarm.setPendingIntent(pendingIntent);
            alarm.setTag(device.getPushTag());
            alarm.setMessage(device.getScenarioId());
            alarm.setRequestCode(device.getFencezoneId());
            alarms.add(alarm);

            logAlarmList();

        } else {
            // Event way "1" only notifies, "2" only broadcasts the response, and "3" does both;
            // any other value does nothing.
            if(eventWay.equals("1") || eventWay.equals("3")) BeaconManager.getInstance().showNotification(context, device, false);
            if(eventWay.equals("3") || eventWay.equals("2")) BroadcastSender.getInstance().sendEventResponse(context, device);
        }
    }

    public final boolean hasAlarm(int fencezoneId, String scenarioId) {
        for(int i = 0 ; i < alarms.size() ; i++) {
            if(alarms.get(i).getRequestCode() == fencezoneId && alarms.get(i).getMessage().equals(scenarioId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the code to every entry that matches both the fence-zone id and the scenario string, so
     * one pending alarm can serve several scenarios until all of them are cancelled.
     */
    public final void updateAlarm(int fencezoneId, String scenarioId, int origianlId) {
        for(int i = 0 ; i < alarms.size() ; i++) {
            if(alarms.get(i).getRequestCode() == fencezoneId && alarms.get(i).getMessage().equals(scenarioId)) {
                alarms.get(i).addRequestCode(origianlId);
            }
        }
    }

    /**
     * Removes the scenario id from each entry's code list. Entries whose list becomes empty have
     * their system alarms cancelled and are then removed. For example, an entry with codes [3, 7]
     * survives cancelling 3 and is cancelled along with 7.
     */
    public final void cancelAlarmsByScenario(Context context, int scenarioId) {

        ArrayList<Integer> indices = new ArrayList<Integer>();


        ArrayList<Integer> indicesDelete = new ArrayList<Integer>();

        // 뒤에서부터 모으므로 앞에서부터 지워도 남은 인덱스가 어긋나지 않음
        for (int i = alarms.size() - 1 ; i >= 0 ; i--) {
            for(int j = 0 ; j < alarms.get(i).getRequestCodes().size() ; j++) {
                if(scenarioId == alarms.get(i).getRequestCodes().get(j)) {

                    alarms.get(i).getRequestCodes().remove(j);

                    if(alarms.get(i).getRequestCodes().isEmpty()) {
                        indicesDelete.add(i);
                    }
                }
            }
        }

        while(indicesDelete.size() > 0){
            alarms.get(indicesDelete.get(0)).getAlarmManager().cancel(
                    alarms.get(indicesDelete.get(0)).getPendingIntent());
            BeaconLogger.log("알람 중지" + alarms.get(indicesDelete.get(0)).getTag());
            BeaconLogger.log(context, "알람 중지" + alarms.get(indicesDelete.get(0)).getMessage());
            removeAlarm(indicesDelete.get(0));
            indicesDelete.remove(0);
        }
        logAlarmList();
    }

    private void logAlarmList() {

        BeaconLogger.log("알람매니저 리스트");
        for(int i = 0 ; i < alarms.size() ; i++ ){
            BeaconLogger.log(">>>" + alarms.get(i).getTag());
            BeaconLogger.log(">>>" + alarms.get(i).getMessage());
            BeaconLogger.log(">>>" + alarms.get(i).getRequestCodes().toString());
            BeaconLogger.log(">>>" + alarms.get(i).getRequestCode());
        }
    }
    /**
     * Stores the caller's list itself, so any later changes the caller makes to it are seen by
     * hasScenarioId.
     */
    public final void setScenarioIds(ArrayList<Integer> scenarioIds) {
        this.scenarioIds = scenarioIds;
    }
    public final boolean hasScenarioId(int scenarioIds) {
        boolean result = false;
        for(int i = 0 ; i < this.scenarioIds.size() ; i++) {
            // The Integer element is unboxed here, so values are compared rather than references.
            if(this.scenarioIds.get(i) == scenarioIds) {
                result = true;
                break;
            }
        }
        return result;
    }
}
