/*
 * Handles broadcasts by action: boot, the restart alarm, Bluetooth state changes, the GPS catch
 * alarm, the GPS campaign alarm and a final campaign location request. Nothing runs without a
 * valid stored token. Both alarm branches arm themselves again with AlarmManager.set each time
 * they run, whether or not their checks passed, so the one-shot alarms from
 * BeaconManager.startMonitoring keep firing until stopMonitoring cancels them. Decisions read
 * flags that BeaconManager, BeaconService and GpsTracker also use.
 */
package com.kt.beacon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.kt.beacon.enter.BeaconService;
import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.location.GpsTracker;
import com.kt.beacon.location.LocationTracker;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.SettingsStore;

public class BeaconReceiver extends BroadcastReceiver {
    @Override public void onReceive(final Context context, final Intent intent) {

        if (PrefsStore.hasValidToken(context) == false)
            return;

        String action = intent.getAction();
        if (action.equals("android.intent.action.BOOT_COMPLETED")) {

            if (!BeaconUtil.getInstance().hasBluetoothLe(context)) return;
            if (!BeaconUtil.getInstance().isWithinServiceTime(context)) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // After boot, it acts only when BeaconService is not running and the app is ready;
                // the stored service_current_go flag then picks start or stop.
                if (BeaconService.isRunning == false) {
                    if (PrefsStore.isReadyForBeacon(context) == false) {
                        return;
                    }
                    SharedPreferences sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    boolean isGo = sp.getBoolean("service_current_go", false);
                    if (isGo) {
                        BeaconManager.startMonitoring(context);
                    } else {
                        BeaconManager.stopMonitoring(context);
                    }
                }
            }
        } else if (action.equals(context.getPackageName() + ".ACTIION_RESTART")) {
            BeaconLogger.log(action);

            if (!BeaconUtil.getInstance().hasBluetoothLe(context)) return;

            BeaconLogger.logToFile(context, "비콘 모니터링 WakeLock 서비스 체크");
            BeaconLogger.debug("비콘 모니터링 WakeLock 서비스 체크");

            // Restart Service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Fired by BeaconManager's repeating alarm. The service is restarted only when it
                // has stopped, within service time, and when the user is logged in and has agreed.
                if (!BeaconService.isRunning) {
                    if (!BeaconUtil.getInstance().isWithinServiceTime(context)) return;
                    if (PrefsStore.isLoggedInAndAgreed(context)) {
                        BeaconLogger.logToFile(context, "비콘 서비스 다시 깨움");
                        context.startService(new Intent(context, BeaconService.class));
                    }
                }
            }
        } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

            if (!BeaconUtil.getInstance().hasBluetoothLe(context)) return;
            if (!BeaconUtil.getInstance().isWithinServiceTime(context)) return;

            // ERROR is the default when the extra is missing; it matches no case, so nothing
            // happens.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                    BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    BeaconLogger.log("사용자에 의한 bluetooth off");
                    // Clearing btTurnedOffByApp on any switch-off means that once the user turns
                    // Bluetooth back on, a later non-"Y" zone answer will not turn it off.
                    BeaconScanner.getInstance().leaveAll();

                    // Reset the flag set when the app turned bluetooth on
                    if (BeaconManager.btTurnedOffByApp) BeaconManager.btTurnedOffByApp = false;
                    break;
                case BluetoothAdapter.STATE_ON:
                    // Scanning starts only when the service first-go flag is set, the app is
                    // ready, and no scan is already running.
                    if (PrefsStore.isServiceFirstGo(context) && PrefsStore.isReadyForBeacon(context)) {
                        if (!BeaconScanner.getInstance().scanStarted) {
                            BeaconScanner.getInstance().startScan(true);
                        }
                    }
            }
        } else if (action.equals(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS")) {
            BeaconLogger.logToFile(context, "GPS BLE 서비스 체크");
            // The empty statements skip the zone request, but control still reaches the
            // rescheduling below.
            if (!BeaconUtil.getInstance().hasBluetoothLe(context))
                ;
            else if (!BeaconUtil.getInstance().isWithinServiceTime(context)) ;
            else {

                // When AutoBleEnableSdk is "On", the AutoBleEnable setting decides; otherwise
                // GpsAutoCheck decides. Both paths also need isBluetoothOff to be true.
                if ("On".equals(SettingsStore.getAutoBleEnableSdk(context))) {

                    if ("On".equals(SettingsStore.getAutoBleEnable(context))) {

                        if (GpsTracker.getInstance().isBluetoothOff()) {
                            BeaconLogger.info("request GPS BLE 서비스");
                            BeaconLogger.logToFile(context, "request GPS BLE 서비스");
                            BeaconManager.requestBtZone(context, BeaconManager.btZoneCallback);
                        }
                    }
                } else {
                    if ("On".equals(PrefsStore.getGpsAutoCheck(context))) {
                        if (GpsTracker.getInstance().isBluetoothOff()) {
                            BeaconLogger.info("request GPS BLE 서비스");
                            BeaconLogger.logToFile(context, "request GPS BLE 서비스");
                            BeaconManager.requestBtZone(context, BeaconManager.btZoneCallback);
                        }
                    }
                }
            }

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent restartIntent = new Intent(context, BeaconReceiver.class);
            restartIntent.setAction(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS");
            // The same action and request code 0 as in BeaconManager, so this replaces that alarm
            // and cancelGpsCatch can still find it.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, restartIntent, 0);
            long checkCycletime = 0;
            try {
                checkCycletime = Integer.valueOf(SettingsStore.getGeofenceCheckCycle(context))
                        * 60000;
            } catch (NumberFormatException e) {
                SettingsStore.setGeofenceCheckCycle(context, "15");
                checkCycletime = 15 * 60 * 1000;
            }
            // Under one minute, including a bad value reset to "15", the alarm is set 900000 ms
            // ahead.
            if (checkCycletime < 60000) {
                BeaconLogger.info("GPS BLE 사이클 복구" + checkCycletime);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (15 * 60 * 1000), alarmIntent);
                SettingsStore.setGeofenceCheckCycle(context, "15");
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + checkCycletime, alarmIntent);
            }

        } else if (action.equals(context.getPackageName() + ".ACTION_GPS_CAMPAIGN")) {

            BeaconLogger.logToFile(context, "GPS 캠페인 서비스 체크");
            BeaconLogger.info("GPS 캠페인 서비스 체크 ");
            boolean locationEnabled = Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), "gps");

            // GPS tracking starts only when every check passes, including a running BeaconService
            // and GpsTracker.gpsForcedOn being false; in every case the alarm is armed again
            // below.
            if (!BeaconUtil.getInstance().isWithinServiceTime(context)) ;
            else if (!BeaconUtil.getInstance().isGpsEnabled(context)) ;
            else if (!("true".equals(SettingsStore.getGpsCampaignEnable(context)))) ;
            else if (!(BeaconManager.isServiceRunning())) ;
            else if (!(locationEnabled)) ;
            else if (GpsTracker.gpsForcedOn) ;
            else {
                BeaconLogger.logToFile(context, "request GPS 캠페인 서비스 요청");
                BeaconLogger.info("request GPS 캠페인 서비스 요청");
                LocationTracker.getInstance().startGpsTracking(context);
            }

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent restartIntent = new Intent(context, BeaconReceiver.class);
            restartIntent.setAction(context.getPackageName() + ".ACTION_GPS_CAMPAIGN");
            // Request code 0 and this action match cancelGpsCampaign, so that method can cancel
            // this alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, restartIntent, 0);
            long checkCycletime = 0;
            try {
                checkCycletime = Integer.valueOf(SettingsStore.getGpsCampaignCheckCycle(context))
                        * 60000;
            } catch (NumberFormatException e) {
                SettingsStore.setGpsCampaignCheckCycle(context, "15");
                checkCycletime = 15 * 60 * 1000;
            }
            BeaconLogger.info("step4 : sendCycletime() : " + checkCycletime);
            if (checkCycletime < 60000) {
                BeaconLogger.info("GPS 캠페인 사이클 복구" + checkCycletime);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (15 * 60 * 1000), alarmIntent);
                SettingsStore.setGpsCampaignCheckCycle(context, "15");
            } else {
                alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + checkCycletime, alarmIntent);
            }

        } else if (action.equals(context.getPackageName() + ".ACTION_REQUEST_GPS_CAMPAIGN")) {

            boolean locationEnabled = Settings.Secure.isLocationProviderEnabled(context.getContentResolver(), "gps");

            // This action is not rescheduled. The final location is sent only when the same checks
            // pass as for tracking, except the service-running check and the gpsForcedOn check.
            if (!BeaconUtil.getInstance().isWithinServiceTime(context)) ;
            else if (!BeaconUtil.getInstance().isGpsEnabled(context)) ;
            else if (!("true".equals(SettingsStore.getGpsCampaignEnable(context)))) ;
            else if (!(locationEnabled)) ;
            else {
                LocationTracker.getInstance().sendFinalLocation();
            }
        }
    }
}
