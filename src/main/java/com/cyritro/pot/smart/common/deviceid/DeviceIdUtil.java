/*
 * Static helpers for reading device identifiers and the PREF_UID preferences, where keys and
 * values are stored as Base64 of their UTF-8 text. DeviceIdTask uses the readers and encoders here
 * to build and save its chosen uid, and getStoredUid reads that value back.
 */
package com.cyritro.pot.smart.common.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.cyritro.smart.counseling.common.util.Base64Codec;

import java.io.UnsupportedEncodingException;

public final class DeviceIdUtil {

    /**
     * Returns true when the flag has never been stored, because readBooleanPref defaults a missing
     * value to "true".
     */
    public static boolean isNewUidEnabled(Context context) {
        boolean enabled = readBooleanPref(context, "PREF_UID", "use_new_device_uid");
        return enabled;
    }


    /**
     * True on API 26 and later.
     */
    public static boolean isOreoOrLater() {
        return Build.VERSION_CODES.O <= Build.VERSION.SDK_INT;
    }


    /**
     * Returns empty when the telephony call throws, for example without phone-state permission,
     * and may return null when the telephony service reports no id.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId3(Context context) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }


    /**
     * A blocking call that the Play services library refuses on the main thread; DeviceIdTask
     * calls it from doInBackground. Any failure gives an empty string.
     */
    public static String getGoogleAdId(Context context) {
        String googleAdId = "";
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (adInfo != null) {
                googleAdId = adInfo.getId();
            }
        }
        catch (Exception e) {
            googleAdId = "";
            e.printStackTrace();
        }
        return googleAdId;
    }


    /**
     * The source is taken as plain text and Base64-encoded here; the result is the decimal prefix
     * followed by that encoding, and a null source yields only the prefix.
     */
    public static String encodeWithPrefix(String base64Source, int prefix) {
        try {
            return String.valueOf(prefix) + encodeUtf8(base64Source);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Reads the value DeviceIdTask stores, returning empty when it is missing or the key cannot be
     * encoded.
     */
    public static String getStoredUid(Context context) {
        try {
            SharedPreferences uidPref = context.getSharedPreferences("PREF_UID", Context.MODE_PRIVATE);
            if (uidPref == null) {
                return "";
            }
            String storedUid = uidPref.getString(encodeUtf8("new_device_uid"), "");
            return storedUid;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Null input gives an empty string instead of an exception.
     */
    public static String encodeUtf8(String input) throws UnsupportedEncodingException {
        if ( input == null ){
            return "";
        }
        String enc = Base64Codec.encode(input.getBytes("UTF-8"));
        return enc;
    }


    /**
     * A missing key defaults to the plain text "true" and returns true at once; any other stored
     * value is Base64-decoded and parsed, so only a decoded "true", in any letter case, gives
     * true. Any decoding failure gives false.
     */
    private static boolean readBooleanPref(Context context, String prefName, String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        boolean useNewDeviceUid = false;
        try {
            String encKey = encodeUtf8(key);
            String encUseNewDeviceUid = pref.getString(encKey, "true");
            if ( encUseNewDeviceUid.equals("true") ){
                return Boolean.parseBoolean(encUseNewDeviceUid);
            }
            String decValue = "";
            if ( encUseNewDeviceUid != null ){
                decValue = new String(Base64Codec.decode(encUseNewDeviceUid.getBytes("UTF-8")));
            }
            useNewDeviceUid = Boolean.parseBoolean(decValue);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return useNewDeviceUid;
    }
}
