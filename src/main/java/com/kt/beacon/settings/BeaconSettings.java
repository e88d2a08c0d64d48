/*
 * Keeps the beacon scanner's runtime settings in the static fields of BeaconConfig, filled either
 * from a fresh server download or from values already saved on the device. checkSettingsVersion is
 * the entry point: when the server reports a settings version different from the stored one, it
 * records that version and sends a settings request. The shared SettingsResponseHandler saves the
 * response and then calls applySettingsData. Otherwise applyStoredSettings rebuilds the same
 * fields from SettingsStore. Both apply paths swap each missing or out-of-range value for a fixed
 * default, and set BeaconConfig.settingsApplied once every field has been written.
 */
package com.kt.beacon.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.kt.beacon.BeaconConfig;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.event.RequestSender;
import com.kt.beacon.network.HttpRequestTask;
import com.kt.beacon.network.data.DataBeaconSettings;
import com.kt.beacon.network.request.ResponseListener;
import com.kt.beacon.network.request.SettingsRequest;
import com.kt.beacon.prefs.PrefsStore;

public final class BeaconSettings {

    /**
     * Created lazily by getInstance; every other member here is static and never touches it.
     */
    private static BeaconSettings instance = null;

    public static BeaconSettings getInstance() {
        if (instance == null) {
            instance = new BeaconSettings();
        }
        return instance;
    }

    /**
     * One handler object serves every settings request this class sends, so it must not hold state
     * from one response to the next.
     */
    private static ResponseListener listener = new SettingsResponseHandler();

    public static void checkSettingsVersion(Context context, String settingsVersion) {
        BeaconLogger.debug("new " + settingsVersion + ", install " + PrefsStore.getBeaconSettingsVersion(context));
        // A null or empty version cannot be compared, so the device falls back to what it already
        // has stored.
        if (!"".equals(settingsVersion) && settingsVersion != null) {
            if (!PrefsStore.getBeaconSettingsVersion(context).equals(settingsVersion)) {
                // The new version is committed before the request goes out, so it stays recorded
                // even if the download later fails.
                SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
                editor.putString("beacon_settings_version", settingsVersion);
                editor.commit();

                // get settings data
                SettingsRequest request = new SettingsRequest(context, PrefsStore.getRegistrationId(context));
                request.setListener(listener);
                BeaconLogger.showMessage(context, "셋팅 데이터 요청");

                // The no-argument Handler binds to the calling thread's Looper, so this method
                // must run on a thread that has one.
                new HttpRequestTask(context, new Handler()).execute(request);

            } else {
                applyStoredSettings(context);
            }
        } else {
            applyStoredSettings(context);
        }
    }

    /**
     * Runs after SettingsResponseHandler has saved the response, and copies the same fields from
     * the response object into BeaconConfig. When a field is unusable it falls back to a default
     * and also resets the stored copy, so a later applyStoredSettings does not reuse the bad
     * value.
     */
    public static void applySettingsData(Context context, DataBeaconSettings dataSettings) {
        // set from server
        if (PrefsStore.isGpsAutoCheckFromServer(context)) {
            PrefsStore.setGpsAutoCheck(context, dataSettings.getAutoBleEnable());
        }

        try {
            // Integer.valueOf throws NumberFormatException for null as well as for non-numeric
            // text, so both reach the catch. A parsed value of zero or below, such as "-3",
            // becomes 85.
            BeaconConfig.rssiRange = Integer.valueOf(dataSettings.getRssiRange());
            if (BeaconConfig.rssiRange <= 0) {
                SettingsStore.setRssiRange(context, "");
                BeaconConfig.rssiRange = 85;
            }
        } catch (NumberFormatException e) {
            SettingsStore.setRssiRange(context, "");
            BeaconConfig.rssiRange = 85;
        }

        try {
            // The stored cycle is in minutes; multiplying by 60000 gives milliseconds, and
            // anything under one minute (0 or negative) is replaced by "15". This reads the value
            // SettingsStore holds, which the response handler has already checked and saved.
            if (Integer.valueOf(SettingsStore.getGeofenceCheckCycle(context)) * 60000 < 60000) {
                SettingsStore.setGeofenceCheckCycle(context, "15");
            }
        } catch (NumberFormatException e) {
            BeaconLogger.debug("step2-2 : NumberFormatException 처리 : " + SettingsStore.getGeofenceCheckCycle(context));
            SettingsStore.setGeofenceCheckCycle(context, "15");
        }

        try {
            // A value such as "0700,2200" gives start 0700 and end 2200. Text without a comma
            // fails on index 1, and a null value fails on split, and both are caught by the broad
            // catch.
            String[] serviceTimes = dataSettings.getBeaconServiceTime().split(",");
            BeaconConfig.serviceStartTime = serviceTimes[0];
            BeaconConfig.serviceEndTime = serviceTimes[1];
        } catch (Exception e) {
            SettingsStore.setBeaconServiceTime(context, "");
            BeaconConfig.serviceStartTime = "0600";
            BeaconConfig.serviceEndTime = "2359";
        }

        try {
            // Same two-part form as the service time: "2000,5000" sets scan 2000 and sleep 5000,
            // and any malformed value sets both to 3000.
            String[] scanTimes = dataSettings.getScanWindowSetting().split(",");
            BeaconConfig.scanTime = Long.valueOf(scanTimes[0]);
            BeaconConfig.sleepTime = Long.valueOf(scanTimes[1]);
        } catch (Exception e) {
            SettingsStore.setScanWindowSetting(context, "");
            BeaconConfig.scanTime = 3000L;
            BeaconConfig.sleepTime = 3000L;
        }

        try {
            // A leave count below 1, for example "0", becomes 3. A valid value is parsed a second
            // time for the assignment.
            if (1 > Integer.valueOf(dataSettings.getLeaveDecisionAndroid())) {
                SettingsStore.setLeaveDecisionAndroid(context, "3");
                BeaconConfig.leaveCount = 3;
            } else {
                BeaconConfig.leaveCount = Integer.valueOf(dataSettings.getLeaveDecisionAndroid());
            }
        } catch (NumberFormatException e) {
            SettingsStore.setLeaveDecisionAndroid(context, "3");
            BeaconConfig.leaveCount = 3;
        }

        try {
            BeaconConfig.levelRetryCount = Integer.valueOf(dataSettings.getLevelRetryCount());
            // Retry counts of 0 to 2 are raised to 10, not to 3; "3" itself is kept.
            if (BeaconConfig.levelRetryCount < 3) {
                SettingsStore.setLevelRetryCount(context, "10");
                BeaconConfig.levelRetryCount = 10;
            }
        } catch (NumberFormatException e) {
            SettingsStore.setLevelRetryCount(context, "10");
            BeaconConfig.levelRetryCount = 10;
        }

        try {
            BeaconConfig.levelMaxTime = Long.valueOf(dataSettings.getLevelMaxTime());
            // Any maximum below 3000, for example "500", becomes 10000.
            if (BeaconConfig.levelMaxTime < 3000) {
                SettingsStore.setLevelMaxTime(context, "10000");
                BeaconConfig.levelMaxTime = 10000L;
            }
        } catch (NumberFormatException e) {
            SettingsStore.setLevelMaxTime(context, "10000");
            BeaconConfig.levelMaxTime = 10000L;
        }

        try {
            BeaconConfig.increaseSleepTime = Long.valueOf(dataSettings.getLevelRetryIncrease());
            // Zero is accepted here; only a negative increase is replaced by 200.
            if (BeaconConfig.increaseSleepTime < 0) {
                SettingsStore.setLevelRetryIncrease(context, "200");
                BeaconConfig.increaseSleepTime = 200L;
            }
        } catch (NumberFormatException e) {
            SettingsStore.setLevelRetryIncrease(context, "200");
            BeaconConfig.increaseSleepTime = 200L;
        }

        // Only the exact lowercase string "true" enables it; null, "TRUE" or anything else
        // disables it.
        if ("true".equals(dataSettings.getPnsEnable())) {
            BeaconConfig.pnsEnabled = true;
        } else {
            BeaconConfig.pnsEnabled = false;
        }

        BeaconConfig.settingsApplied = true;

        long DEFAULT_CHECK_CYCLE = 0;
        try {
            // For example "15" gives 900000. For "0" the stored value is reset to "15", but
            // DEFAULT_CHECK_CYCLE stays 0 and that 0 is what the summary below shows.
            DEFAULT_CHECK_CYCLE = Integer.valueOf(SettingsStore.getGpsCampaignCheckCycle(context)) * 60000;
            if (DEFAULT_CHECK_CYCLE < 60000) {
                SettingsStore.setGpsCampaignCheckCycle(context, "15");
            }
        } catch (NumberFormatException e) {
            BeaconLogger.debug("step2-2 : NumberFormatException 처리 : " + SettingsStore.getGpsCampaignCheckCycle(context));
            SettingsStore.setGpsCampaignCheckCycle(context, "15");
        }

        // The summary is built after all the fallbacks, so it shows the values actually in effect.
        String contentText = PrefsStore.getGpsAutoCheck(context) + "\n"
                + "RSSI:" + BeaconConfig.rssiRange
                + ", GPS interval:" + BeaconConfig.gpsInterval + "\n"
                + " service time:" + BeaconConfig.serviceStartTime + "~" + BeaconConfig.serviceEndTime + "\n"
                + " scan time:" + BeaconConfig.scanTime + ", sleep time:" + BeaconConfig.sleepTime + "\n"
                + " leave count:" + BeaconConfig.leaveCount + "\n"
                + " level retry:" + BeaconConfig.levelRetryCount + ", level max:" + BeaconConfig.levelMaxTime + ", increase sleep:" + BeaconConfig.increaseSleepTime
                + DEFAULT_CHECK_CYCLE;

        BeaconLogger.showMessage(context, contentText);

    }

    /**
     * 기존의 설정 데이터 확인
     */
    public static void applyStoredSettings(Context context) {
        // set from server
        String gpsAutoCheck = PrefsStore.getGpsAutoCheck(context);
        // Only "Off" survives this block; null, empty and every other value are stored as "".
        if (!"".equals(gpsAutoCheck) && gpsAutoCheck != null) {
            if (!"".equals(PrefsStore.getGpsAutoCheck(context)) && !"Off".equals(PrefsStore.getGpsAutoCheck(context))) {
                PrefsStore.setGpsAutoCheck(context, "");
            }
        } else {
            PrefsStore.setGpsAutoCheck(context, "");
        }

        try {
            // Unlike applySettingsData, only the RSSI, geofence and GPS campaign values get range
            // checks on this path. Leave count, retry count, maximum time and increase are used as
            // stored whenever they parse.
            BeaconConfig.rssiRange = Integer.valueOf(SettingsStore.getRssiRange(context)); //rssi_range 값
            if (BeaconConfig.rssiRange <= 0) {
                BeaconConfig.rssiRange = Integer.valueOf("85");
                SettingsStore.setRssiRange(context, "");
            }
        } catch (NumberFormatException e) {
            BeaconConfig.rssiRange = Integer.valueOf("85");
            SettingsStore.setRssiRange(context, "");
        }

        try {
            if (Integer.valueOf(SettingsStore.getGeofenceCheckCycle(context)) * 60000 < 60000) {
                SettingsStore.setGeofenceCheckCycle(context, "15");
            }
        } catch (NumberFormatException e) {
            SettingsStore.setGeofenceCheckCycle(context, "15");
        }

        try {
            // Reads the same "start,end" text that SettingsResponseHandler saved, with the same
            // fallback of 0600 to 2359.
            String[] serviceTimes = SettingsStore.getBeaconServiceTime(context).split(",");
            BeaconConfig.serviceStartTime = serviceTimes[0].toString();
            BeaconConfig.serviceEndTime = serviceTimes[1].toString();
        } catch (Exception e) {
            BeaconConfig.serviceStartTime = "0600";
            BeaconConfig.serviceEndTime = "2359";
            SettingsStore.setBeaconServiceTime(context, "");
        }

        try {
            String[] scanTimes = SettingsStore.getScanWindowSetting(context).split(",");
            BeaconConfig.scanTime = Long.valueOf(scanTimes[0].toString());
            BeaconConfig.sleepTime = Long.valueOf(scanTimes[1].toString());
        } catch (Exception e) {
            BeaconConfig.scanTime = 3000L;
            BeaconConfig.sleepTime = 3000L;
            SettingsStore.setScanWindowSetting(context, "");
        }

        // A value that parses but is out of range, such as "0", is kept here, because only a parse
        // failure falls back to 3.
        try {
            BeaconConfig.leaveCount = Integer.valueOf(SettingsStore.getLeaveDecisionAndroid(context));
        } catch (NumberFormatException e) {
            BeaconConfig.leaveCount = Integer.valueOf("3");
            SettingsStore.setLeaveDecisionAndroid(context, "3");
        }

        try {
            BeaconConfig.levelRetryCount = Integer.valueOf(SettingsStore.getLevelRetryCount(context));
        } catch (NumberFormatException e) {
            BeaconConfig.levelRetryCount = Integer.valueOf("10");
            SettingsStore.setLevelRetryCount(context, "10");
        }

        try {
            BeaconConfig.levelMaxTime = Long.valueOf(SettingsStore.getLevelMaxTime(context));
        } catch (NumberFormatException e) {
            BeaconConfig.levelMaxTime = Long.valueOf("10000");
            SettingsStore.setLevelMaxTime(context, "10000");
        }

        try {
            BeaconConfig.increaseSleepTime = Long.valueOf(SettingsStore.getLevelRetryIncrease(context));
        } catch (NumberFormatException e) {
            BeaconConfig.increaseSleepTime = Long.valueOf("200");
            SettingsStore.setLevelRetryIncrease(context, "200");
        }

        if ("true".equals(SettingsStore.getPnsEnable(context))) {
            BeaconConfig.pnsEnabled = true;
        } else {
            BeaconConfig.pnsEnabled = false;
        }

        BeaconConfig.settingsApplied = true;

        // This path always turns the GPS campaign on, whatever was saved before.
        SettingsStore.setGpsCampaignEnable(context, "true");

        long DEFAULT_CHECK_CYCLE = 0;
        try {
            DEFAULT_CHECK_CYCLE = Integer.valueOf(SettingsStore.getGpsCampaignCheckCycle(context)) * 60000;
            if (DEFAULT_CHECK_CYCLE < 60000) {
                SettingsStore.setGpsCampaignCheckCycle(context, "15");
            }
        } catch (NumberFormatException e) {
            SettingsStore.setGpsCampaignCheckCycle(context, "15");
        }

        String contentText = PrefsStore.getGpsAutoCheck(context)
                + ", RSSI:" + BeaconConfig.rssiRange
                + ", GPS interval:" + BeaconConfig.gpsInterval + "\n"
                + " service time:" + BeaconConfig.serviceStartTime + "~" + BeaconConfig.serviceEndTime + "\n"
                + " scan time:" + BeaconConfig.scanTime + ", sleep time:" + BeaconConfig.sleepTime + "\n"
                + " leave count:" + BeaconConfig.leaveCount + "\n"
                + " level retry:" + BeaconConfig.levelRetryCount + ", level max:" + BeaconConfig.levelMaxTime + ", increase sleep:" + BeaconConfig.increaseSleepTime
                + DEFAULT_CHECK_CYCLE;
        // This path writes the summary to the log instead of showing it as a message.
        BeaconLogger.info(contentText);

    }

    /**
     * UUID 목록의 버젼정보를 확인한다.
     */
    public static void checkUuidListVersion(Context context, String uuidListVersion) {

        // An empty version does nothing at all, so neither a token request nor initConfig runs.
        if (!"".equals(uuidListVersion)) {

            String uuid_list_version = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE)
                    .getString("uuid_list_version", "");

            // A changed version is saved first and then triggers a token request. A matching
            // version only re-initialises RequestSender from what it already has.
            if (!uuid_list_version.equals(uuidListVersion)) {

                SharedPreferences.Editor editor = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
                editor.putString("uuid_list_version", uuidListVersion);
                editor.commit();
                RequestSender.getInstance().requestToken(context);
            } else {
                RequestSender.initConfig(context);
            }
        }
    }
}
