/*
 * Builds the GPS variant of the device event request. Its headers, query fields and
 * DeviceListParser match DeviceEventRequest, and only the /gps path and the log tag differ. The
 * body stays empty unless the caller sets it.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.DeviceListParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/**********************************
 * gps 이벤트 디바이스 레이어 전송 리퀘스트 API
 **********************************/

public final class GpsEventRequest extends ApiRequest {
    public GpsEventRequest(final Context context, final String registrationId) {
        clearHeaders();
        getHeaders().add(new StringPair("Content-Type", "application/json"));
        getHeaders().add(new StringPair("Authorization",
                "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/sdk/event/device/gps?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // A null registrationId throws here, while an empty one leaves the parameter out.
        if (!registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        // The app version and fixed sdk_version are added after the optional id, so they are
        // present whether or not that parameter was added.
        builder.append("&app_version=" + PrefsStore.getApkVersion(context));
        builder.append("&sdk_version=1.4.4");

        setUrl(builder.toString());

        BeaconLogger.debug("RequestDeviceGPS : " + builder.toString());

        setParser(new DeviceListParser());
    }
}
