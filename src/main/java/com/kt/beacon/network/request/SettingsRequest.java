/*
 * Fetches the beacon settings for the stored device, authorised with the stored access token as a
 * Bearer header. The query holds the device id, an optional registration id and a fixed
 * sdk_version, with no app version. BeaconSettingsParser turns the reply into the response object.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.BeaconSettingsParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/******************************
 * ApiRequest 객체를 이용한 Beacon Setting 리퀘스트 API
 *****************************/

public final class SettingsRequest extends ApiRequest {
    public SettingsRequest(final Context context, final String registration_id) {
        clearHeaders();
        getHeaders().add(new StringPair("Authorization",
                "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/device/setting?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // A null or empty id is skipped, so the settings can be fetched before any registration id
        // exists.
        if (registration_id != null && !registration_id.equals("")) {
            builder.append("&registration_id=" + registration_id);
        }

        // The sdk_version is appended after the optional id, so the query stays well formed
        // whether or not that parameter was added.
        builder.append("&sdk_version=1.4.4");

        setUrl(builder.toString());

        BeaconLogger.debug("Request Settings : " + builder.toString());

        setParser(new BeaconSettingsParser());
    }
}
