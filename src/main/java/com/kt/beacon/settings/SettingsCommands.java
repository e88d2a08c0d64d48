package com.kt.beacon.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.kt.beacon.prefs.PrefsStore;

import java.util.HashMap;

/**
 * The beacon SDK's settings entry points (under the name its callers use): the two agreements and
 * the command calls on the event settings, answered through a result map whose "returnCode" is
 * "1" on success.
 */
public final class SettingsCommands {

    private SettingsCommands() {
    }

    /** Stores the location agreement ("Y"/"N"). */
    public static void setLocationAgreement(Context context, String agree) {
        PrefsStore.setApkAndAgreements(context, "", "", agree);
    }

    /** Stores the personal information agreement ("Y"/"N"). */
    public static void setInfoAgreement(Context context, String agree) {
        PrefsStore.setApkAndAgreements(context, "", agree, "");
    }

    /**
     * Runs a command: "getBeaconEventReception" answers "beaconEventReception", "setBeaconEventReception"
     * stores it, "setEventNoticeType" stores "eventNoticeType". Any other command answers returnCode "0".
     */
    public static void runCommand(Context context, String command, String appVersion, HashMap<String, String> param,
                         HashMap<String, String> resData) {
        SharedPreferences prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        if ("getBeaconEventReception".equals(command)) {
            resData.put("beaconEventReception", PrefsStore.getIsEvent(context));
        } else if ("setBeaconEventReception".equals(command) && param.get("beaconEventReception") != null) {
            prefs.edit().putString("is_event", param.get("beaconEventReception")).commit();
        } else if ("setEventNoticeType".equals(command) && param.get("eventNoticeType") != null) {
            prefs.edit().putString("event_way", param.get("eventNoticeType")).commit();
        } else {
            resData.put("returnCode", "0");
            return;
        }
        resData.put("returnCode", "1");
    }
}
