/*
 * Runs beacon monitoring and the server calls that drive Bluetooth. startMonitoring starts
 * BeaconService and schedules three broadcasts to BeaconReceiver: a repeating restart alarm, a
 * one-shot GPS catch alarm and a one-shot GPS campaign alarm. stopMonitoring cancels all of them.
 * Network calls go through HttpRequestTask: a BT zone request built from GpsTracker's coordinates,
 * and refresh or password token requests, each of which blanks the stored token before it is sent.
 * Responses reach the static listeners, which can chain more requests back into this class, and
 * handleBtZone then switches Bluetooth from the zone answer, using btOn and btTurnedOffByApp as
 * state shared with BeaconReceiver.
 */
package com.kt.beacon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;

import com.kt.beacon.enter.BeaconService;
import com.kt.beacon.event.AlarmScheduler;
import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.location.GpsTracker;
import com.kt.beacon.location.LocationTracker;
import com.kt.beacon.network.HttpRequestTask;
import com.kt.beacon.network.data.BtZoneResponse;
import com.kt.beacon.network.request.BtZoneRequest;
import com.kt.beacon.network.request.PasswordTokenRequest;
import com.kt.beacon.network.request.RefreshTokenRequest;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.SettingsStore;

import java.util.Locale;

public final class BeaconManager {
    /**
     * Set to true only when handleBtZone switches Bluetooth on itself; a later non-"Y" zone answer
     * switches Bluetooth off only while this is true. BeaconReceiver clears it whenever the
     * adapter reports STATE_OFF.
     */
    public static boolean btTurnedOffByApp = false;
    /**
     * A snapshot of the adapter state, refreshed at the start of each handleBtZone call.
     */
    public static boolean btOn = false;

    static ResponseListener btZoneCallback = new BtZoneCallback();
    static ResponseListener refreshTokenCallback = new RefreshTokenCallback();
    static ResponseListener tokenCallback = new TokenCallback();
    /**
     * The token callbacks pass this listener to requestBtZone, so BT zone answers that follow a
     * token refresh or re-authentication go to BtZoneFallbackCallback.
     */
    static ResponseListener bleZoneCallback = new BtZoneFallbackCallback();

    /**
     * Does nothing while Bluetooth is enabled. Otherwise it sends the position GpsTracker already
     * holds, without asking for a fresh fix or checking for null as requestBtZone does, and the
     * answer goes to btZoneCallback.
     */
    public static void sendLocation(Context context) {
        if (BeaconUtil.getInstance().isBluetoothEnabled()) {
            BeaconLogger.debug("BLE enable");
            return;
        }
        BeaconLogger.info("Lati : " + GpsTracker.getInstance().getLatitude());
        BeaconLogger.info("Long : " + GpsTracker.getInstance().getLongitude());
        // Rounds to six decimals through a string, e.g. 37.5665351 becomes "37.566535".
        // String.format uses Locale.US, so the decimal separator is always a dot, which
        // Double.valueOf accepts.
        double lati = Double.valueOf(String.format(Locale.US, "%.6f", GpsTracker.getInstance().getLatitude()));
        double longi = Double.valueOf(String.format(Locale.US, "%.6f", GpsTracker.getInstance().getLongitude()));
        BeaconLogger.logToFile(context, "location : Lati : " + lati + " , Long : " + longi);
        String interval = "";
        BtZoneRequest request = new BtZoneRequest(context, interval, lati, longi);
        request.setListener(btZoneCallback);
        // new Handler() binds to the calling thread's Looper, so callers must be on a thread that
        // has one, such as the main thread.
        new HttpRequestTask(context, new Handler()).execute(request);
    }

    /**
     * Asks GpsTracker for a location first. When that returns null, no request is sent and
     * callback is never called. Otherwise the coordinates are read back through GpsTracker's
     * getters and rounded to six decimals, the same way as in sendLocation.
     */
    static void requestBtZone(final Context context, ResponseListener callback) {

        boolean gps = BeaconUtil.getInstance().isGpsEnabled(context);
        boolean network = BeaconUtil.getInstance().isNetworkProviderEnabled(context);
        BeaconLogger.log("request BT zone :" + gps + ", " + network);
        Location mLocaion = GpsTracker.getInstance().requestLocation(context);
        BeaconLogger.info("6 : " + mLocaion);
        if (mLocaion != null) {
            BeaconLogger.info("Lati : " + GpsTracker.getInstance().getLatitude());
            BeaconLogger.info("Long : " + GpsTracker.getInstance().getLongitude());
            double lati =  Double.valueOf(String.format(Locale.US, "%.6f", GpsTracker.getInstance().getLatitude()));
            double longi = Double.valueOf(String.format(Locale.US, "%.6f", GpsTracker.getInstance().getLongitude()));
            BeaconLogger.logToFile(context, "location : Lati : " + lati + " , Long : " + longi);
            String interval = "";
            BtZoneRequest request = new BtZoneRequest(context, interval, lati, longi);
            request.setListener(callback);
            new HttpRequestTask(context, new Handler()).execute(request);
        }
    }

    static void requestRefreshToken(final Context context, ResponseListener callback) {
        BeaconLogger.warn("리플래시토큰");
        RefreshTokenRequest request = new RefreshTokenRequest(context,
                "",
                PrefsStore.getClientId(context),
                PrefsStore.getClientSecret(context),
                PrefsStore.getRefreshToken(context)
        );
        // Blanks the stored token before the request goes out, so the old token is not kept while
        // the refresh is pending; RefreshTokenCallback saves the new values on success.
        PrefsStore.saveToken(context, "", "", 0);
        request.setListener(callback);
        new HttpRequestTask(context, new Handler()).execute(request);
    }

    /**
     * Steps run in order. If a restart alarm exists, full monitoring is stopped first, so a second
     * call reschedules instead of stacking alarms. It then returns early without BLE, outside
     * service time, below API 18 or when not ready. Otherwise it starts BeaconService and sets the
     * restart, GPS catch and campaign alarms.
     */
    public static void startMonitoring(Context context) {
        // Check if already running
        final Boolean alarmUp = (PendingIntent.getBroadcast(context,
                0, new Intent(context, BeaconReceiver.class).setAction(context.getPackageName() + ".ACTIION_RESTART"),
                PendingIntent.FLAG_NO_CREATE) != null);

        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
        // the lookup above only detects an alarm and never creates one.
        if (alarmUp) {
            stopMonitoring(context);
        }

        if (!BeaconUtil.getInstance().hasBluetoothLe(context)) return;
        if (!BeaconUtil.getInstance().isWithinServiceTime(context)) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (PrefsStore.isReadyForBeacon(context) == false) {
                return;
            }

            //permission_granted_check
            SharedPreferences sp = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Written as true each time setup gets past the readiness check.
            editor.putBoolean("permission_granted", true);
            editor.commit();

        } else {
            return;
        }

        context.startService(new Intent(context, BeaconService.class));

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, BeaconReceiver.class);
        intent.setAction(context.getPackageName() + ".ACTIION_RESTART");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // ELAPSED_REALTIME does not wake the device. The first alarm is due at once, then one
        // every BeaconConfig.shortScanPeriod ms, and each delivers ACTIION_RESTART to
        // BeaconReceiver, which restarts BeaconService if it has stopped.
        alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(),
                BeaconConfig.shortScanPeriod,
                alarmIntent);

        // Cancel the gps catch alarm if it is already set
        boolean alarmUpGPS = (PendingIntent.getBroadcast(context,
                0, new Intent(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS"),
                PendingIntent.FLAG_NO_CREATE) != null);
        BeaconLogger.info("stopGPSCatch alarmUp : " + alarmUpGPS);
        if (alarmUpGPS) {
            cancelGpsCatch(context);
        }

        // The GPS catch alarm is armed only with a valid token and GpsAutoCheck equal to "On". The
        // BLE, service time and API checks nested inside repeat the early returns above.
        if (PrefsStore.hasValidToken(context)) {
            BeaconLogger.info("1 :" + PrefsStore.getGpsAutoCheck(context));
            BeaconLogger.info("2 :" + PrefsStore.isGpsAutoCheckFromServer(context));
            if ("On".equals(PrefsStore.getGpsAutoCheck(context))) { // 서버에서의 동의여부에 상관없이 실행
                if (BeaconUtil.getInstance().hasBluetoothLe(context)) {
                    if (BeaconUtil.getInstance().isWithinServiceTime(context)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            // A BT zone request is sent right away only when isBluetoothOff
                            // returns true; the alarm below is armed either way.
                            boolean isLocationEnabled = GpsTracker.getInstance().isBluetoothOff();
                            if (isLocationEnabled) {
                                BeaconManager.requestBtZone(context, BeaconManager.btZoneCallback);
                            }

                            AlarmManager gpsAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            Intent gpsIntent = new Intent(context, BeaconReceiver.class);
                            gpsIntent.setAction(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS");
                            PendingIntent gpsAlarmIntent = PendingIntent.getBroadcast(context, 0, gpsIntent, 0);
                            long checkCycletime = 0;
                            try {
                                // The cycle is stored in minutes as a string, so "15" gives 15 *
                                // 60000 = 900000 ms. A non-numeric value is rewritten as "15" and
                                // 15 minutes are used.
                                checkCycletime = Integer.valueOf(SettingsStore.getGeofenceCheckCycle(context))
                                        * 60000;
                                BeaconLogger.info("GPS BLE 사이클 " + checkCycletime);
                            } catch (NumberFormatException e) {
                                SettingsStore.setGeofenceCheckCycle(context, "15");
                                checkCycletime = 15 * 60 * 1000;
                            }
                            // Any result under one minute, such as "0" giving 0 ms, falls back to
                            // an alarm 900000 ms from now and stores "15" again.
                            if (checkCycletime < 60000) {
                                BeaconLogger.info("GPS BLE 사이클 복구" + checkCycletime);
                                gpsAlarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (15 * 60 * 1000), gpsAlarmIntent);
                                SettingsStore.setGeofenceCheckCycle(context, "15");
                            } else {
                                // This is a one-shot alarm; BeaconReceiver re-arms it each time it
                                // fires, which turns it into a chain.
                                gpsAlarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + checkCycletime, gpsAlarmIntent);
                            }
                            BeaconLogger.info("set GPS intent:" + checkCycletime);
                        }
                    }
                }
            }
        }

        Boolean gpsCampainAlarmUp = (PendingIntent.getBroadcast(context,
                0, new Intent(context.getPackageName() + ".ACTION_GPS_CAMPAIGN"),
                PendingIntent.FLAG_NO_CREATE) != null);
        // A pending campaign alarm is cancelled here, which also stops LocationTracker updates,
        // before it is armed again below.
        if (gpsCampainAlarmUp) {
            cancelGpsCampaign(context);
        }
        // 디버그를 위해서 만든것 gps 설정보기
        BeaconLogger.log("gps settings : " + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED));

        // If service time has ended by now, the campaign alarm stays cancelled and is not armed
        // again.
        if (!BeaconUtil.getInstance().isWithinServiceTime(context)) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            AlarmManager campaignAlarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent campaignIntent = new Intent(context, BeaconReceiver.class);
            campaignIntent.setAction(context.getPackageName() + ".ACTION_GPS_CAMPAIGN");
            // Request code 0 is used here. cancelGpsCampaign builds its PendingIntent with the same
            // request code, so that cancel matches this alarm.
            PendingIntent campaignAlarmIntent = PendingIntent.getBroadcast(context, 0, campaignIntent, 0);
            long checkCycletime = 0;
            try {
                checkCycletime = Integer.valueOf(SettingsStore.getGpsCampaignCheckCycle(context))
                        * 60000;
            } catch (NumberFormatException e) {
                SettingsStore.setGpsCampaignCheckCycle(context, "15");
                checkCycletime = 15 * 60 * 1000;
            }
            BeaconLogger.info("step3 : sendCycletime() : " + checkCycletime);
            // The same rule as the GPS catch cycle: under one minute falls back to 15 minutes and
            // stores "15".
            if (checkCycletime < 60000) {
                BeaconLogger.info("step3-1 : 1분미만 데이터 복구 " + checkCycletime);
                campaignAlarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (15 * 60 * 1000), campaignAlarmIntent);
                SettingsStore.setGpsCampaignCheckCycle(context, "15");
            } else {
                campaignAlarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + checkCycletime, campaignAlarmIntent);
            }
        }
    }

    /**
     * Below API 18 this does nothing. Otherwise it cancels both one-shot alarms together with
     * their location updates, everything AlarmScheduler holds, the service and the restart alarm.
     */
    public static void stopMonitoring(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BeaconLogger.info("stopMonitoring alarmUp");
            cancelGpsCatch(context);
            cancelGpsCampaign(context);
            AlarmScheduler.getInstance().cancelAll();

            context.stopService(new Intent(context, BeaconService.class));
            // cancel restart alarm
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, BeaconReceiver.class);
            intent.setAction(context.getPackageName() + ".ACTIION_RESTART");
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                    0, intent, 0);
            // PendingIntent.cancel() makes later FLAG_NO_CREATE lookups return null, so
            // startMonitoring no longer sees the alarm as up; alarmMgr.cancel removes the schedule
            // itself.
            alarmIntent.cancel();
            alarmMgr.cancel(alarmIntent);

        }
    }

    /**
     * Reads BeaconService's static flag.
     */
    public static boolean isServiceRunning() {
        return BeaconService.isRunning;
    }

    private static void cancelGpsCatch(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BeaconLogger.info("stopGPSCatch alarmUp");

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, BeaconReceiver.class);
            intent.setAction(context.getPackageName() + ".ACTIION_RESTART_CATCH_GPS");
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                    0, intent, 0);
            alarmIntent.cancel();
            alarmMgr.cancel(alarmIntent);

            // Cancel catch gps
            GpsTracker.getInstance().stopLocationUpdates();
        }
    }

    private static void cancelGpsCampaign(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BeaconLogger.info("stopGPSCampaign");
            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, BeaconReceiver.class);
            intent.setAction(context.getPackageName() + ".ACTION_GPS_CAMPAIGN");
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                    0, intent, 0);
            alarmIntent.cancel();
            alarmMgr.cancel(alarmIntent);
            // Cancel gps checking
            LocationTracker.getInstance().stopUpdates();
        }
    }

    /**
     * getBtZone() must not be null, since equals is called on it. For example, Bluetooth off and
     * zone "Y" enables Bluetooth and sets the flag; a later "N" with Bluetooth on disables it and
     * clears the flag. If the user had Bluetooth on before the "Y", the flag stays false and "N"
     * leaves Bluetooth on.
     */
    static void handleBtZone(BtZoneResponse dataBtzone) {
        BeaconLogger.debug("dataBTzone.getBt_zone()--->" + dataBtzone.getBtZone());

        // Bluetooth on/off control
        btOn = BeaconUtil.getInstance().isBluetoothEnabled();

        if (dataBtzone.getBtZone().equals("Y")) {
            if ((btOn == false)) {
                btTurnedOffByApp = true;
                BeaconLogger.debug("블루투스 on");
                BeaconUtil.getInstance().setBluetoothEnabled(true);
            }
        } else if (btOn && btTurnedOffByApp) {
            BeaconLogger.debug("블루투스 off");
            BeaconUtil.getInstance().setBluetoothEnabled(false);
            btTurnedOffByApp = false;
            btOn = false;
        }
    }

    /**
     * Re-authenticates with the stored registration id, client id and client secret. Like the
     * refresh, it blanks the stored token before sending.
     */
    static void requestPasswordToken(final Context context, ResponseListener callback) {
        BeaconLogger.warn("재인증 토큰");
        PasswordTokenRequest request = new PasswordTokenRequest(context, PrefsStore.getRegistrationId(context),
                PrefsStore.getClientId(context), PrefsStore.getClientSecret(context));
        PrefsStore.saveToken(context, "", "", 0);
        request.setListener(callback);
        new HttpRequestTask(context, new Handler()).execute(request);
    }
}
