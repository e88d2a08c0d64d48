/*
 * Receives stay-time alarms and clock broadcasts. For "<package>.ACTION_STAYTIME_NOTI" it reads
 * the event way and the DataDevice from the extras. It drops the event, cancelling its alarm, when
 * AlarmScheduler no longer holds the device's fence-zone id; otherwise it shows a notification,
 * sends an event response, or both. For TIME_SET and TIME_TICK, when the device supports Bluetooth
 * LE and BeaconService is running, it leaves all zones through BeaconScanner and stops the service
 * once the time falls outside the service time.
 */
package com.kt.beacon.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kt.beacon.BeaconScanner;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.enter.BeaconService;

public final class StayTimeReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BeaconLogger.info("InnerBR action : " + action.toString());
        if (action.equals(String.valueOf(context.getPackageName()) + ".ACTION_STAYTIME_NOTI")) {
            String zoneEventType = intent.getStringExtra("staytime_noti_eventway");
            DataDevice tmpDevice = (DataDevice) intent.getParcelableExtra("staytime_noti_data");
            if (!AlarmScheduler.getInstance().hasScenarioId(tmpDevice.getFencezoneId())) {
                AlarmScheduler.getInstance().cancelAlarm(tmpDevice.getPushTag());
                return;
            }
            // Way "1" only notifies, "2" only sends the response, and "3" does both; no other
            // value does either, and the alarm for the push tag is still cancelled.
            if (zoneEventType.equals("1") || zoneEventType.equals("3")) {
                BeaconManager.getInstance().showNotification(context, tmpDevice, false);
            }
            if (zoneEventType.equals("3") || zoneEventType.equals("2")) {
                BroadcastSender.getInstance();
                BroadcastSender.sendEventResponse(context, tmpDevice);
            }
            AlarmScheduler.getInstance().cancelAlarm(tmpDevice.getPushTag());
        } else if (action.equals("android.intent.action.TIME_SET") || action.equals("android.intent.action.TIME_TICK")) {
            BeaconUtil.getInstance();
            if (BeaconUtil.hasBluetoothLe(context) && BeaconService.isRunning) {
                BeaconUtil.getInstance();
                if (!BeaconUtil.isWithinServiceTime(context)) {
                    BeaconScanner.getInstance().leaveAll();
                    context.stopService(new Intent(context, BeaconService.class));
                }
            }
        }
    }
}
