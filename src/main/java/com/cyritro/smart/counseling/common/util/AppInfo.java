/*
 * Reads app and device identifiers. getAppVersion returns the package versionName, or an empty
 * string when the lookup throws. getDeviceId4 returns DeviceIdUtil's stored UID when that class
 * reports Oreo or later and the new UID enabled, and otherwise falls back to getDeviceFingerprint.
 */
package com.cyritro.smart.counseling.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyritro.pot.smart.common.deviceid.DeviceIdUtil;

/**
 * AppInfo
 *
 */
public class AppInfo {
    /**
     * 버전 정보
     */
    public static String getAppVersion(Context context) {
        String appVersion = "";

        try {
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appVersion;
    }

    public static String getDeviceId4(Context cxt) {
        if (DeviceIdUtil.isOreoOrLater() && DeviceIdUtil.isNewUidEnabled(cxt)) {
            return DeviceIdUtil.getStoredUid(cxt);
        } else {
            return getDeviceFingerprint(cxt);
        }
    }

    /** 기존 단말 고유 식별값 */
    public static String getDeviceFingerprint(Context cxt) {
        String deviceId = null;
        try {

            // telephonyManager
            TelephonyManager telephonyManager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
            // Both IDs are prefixed with "" before encoding, so a null value is encoded as the
            // text "null"; the result is the two Base64 strings joined by "-".
            String telephonyServiceID = telephonyManager.getDeviceId();

            // androidId
            String androidId = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);

            // generate unique string
            deviceId = Base64Codec.encode(("" + telephonyServiceID).getBytes("UTF-8"))
                    + "-" + Base64Codec.encode(("" + androidId).getBytes("UTF-8"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null when any step above throws, for example when the telephony service is
        // unavailable.
        return deviceId;
    }
}
