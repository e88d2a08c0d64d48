/*
 * Tells the server whether this device accepts push messages, using the stored access token as a
 * Bearer header. The choice comes from a boolean in the app's "UserInfo" shared preferences, read
 * directly rather than through PrefsStore. It is sent as push_yn beside the device id and
 * sdk_version. PushSettingParser reads the reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;
import android.content.SharedPreferences;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.PushSettingParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/******************************
 * ApiRequest 객체를 이용한 GCM 셋팅 리퀘스트
 *****************************/

public final class PushReceiveRequest extends ApiRequest {
    public PushReceiveRequest(final Context context) {
        clearHeaders();
        getHeaders().add(new StringPair("Authorization", "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/device/push/receive/yn?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));
        builder.append("&sdk_version=1.4.4");

        SharedPreferences preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        // A missing "gcm_enabled" entry reads as false, so a device that never saved the setting
        // reports push_yn=N.
        boolean gcmUse = preferences.getBoolean("gcm_enabled", false);
        BeaconLogger.debug("getGCMEnabled:" + gcmUse);

        // Only these two values are ever sent: true gives Y, and false or missing gives N.
        if (gcmUse) {
            builder.append("&push_yn=Y");
        } else {
            builder.append("&push_yn=N");
        }

        setUrl(builder.toString());

        BeaconLogger.debug("GCM 셋팅 url : " + builder.toString());

        setParser(new PushSettingParser());
    }
}
