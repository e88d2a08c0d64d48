// Stand-in for the device fingerprint library that the bank server's requests carry (not served
// by any registry): the fingerprint is the kept device id, as it was set.
package com.device.info;

import android.content.Context;

public class DeviceIdentifier {

    private static String deviceId = "";

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static String buildFingerprint(Context context) {
        return deviceId;
    }
}
