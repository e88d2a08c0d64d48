/*
 * Builds the device event request. It sends a JSON content type and the stored access token as a
 * Bearer header. The URL carries the device id, an optional registration id, the stored app
 * version and a fixed sdk_version. DeviceListParser reads the reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.DeviceListParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/**********************************
 * device 이벤트 레이어 전송 리퀘스트 API
 **********************************/

public final class DeviceEventRequest extends ApiRequest {
    public DeviceEventRequest(final Context context, final String registrationId) {
        clearHeaders();
        // The body is not set here and stays empty unless the caller calls setBody before sending.
        getHeaders().add(new StringPair("Content-Type", "application/json"));

        // Only a masked form of the header goes to the log, never the token itself.
        BeaconLogger.info("header :" + "Bearer ***");
        getHeaders().add(new StringPair("Authorization",
                "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/sdk/event/device?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // An empty id omits the parameter, but a null id throws here.
        if (!registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        builder.append("&app_version=" + PrefsStore.getApkVersion(context));
        builder.append("&sdk_version=1.4.4");

        setUrl(builder.toString());

        BeaconLogger.debug("RequestDevice : " + builder.toString());

        setParser(new DeviceListParser());
    }
}
