// Stand-in for the device fingerprint library that the bank server's requests carry (not served
// by any registry): the fingerprint is the kept device id with the device's model, maker and
// system version.
package com.device.info;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentifier {

    private static String deviceId = "";

    public static void setDeviceId(String id) {
        deviceId = id == null ? "" : id;
    }

    public static String buildFingerprint(Context context) {
        JSONObject fingerprint = new JSONObject();
        try {
            fingerprint.put("device_id", deviceId);
            fingerprint.put("model", Build.MODEL);
            fingerprint.put("manufacturer", Build.MANUFACTURER);
            fingerprint.put("os_version", Build.VERSION.RELEASE);
            fingerprint.put("package", context.getPackageName());
        } catch (JSONException e) {
            return deviceId;
        }
        return fingerprint.toString();
    }
}
