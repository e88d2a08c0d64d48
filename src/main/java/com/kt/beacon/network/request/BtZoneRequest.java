/*
 * Builds a bluetooth zone lookup for a position. The URL carries the stored device id, an optional
 * registration id, a fixed sdk_version and the latitude and longitude. It is authorised with the
 * stored access token as a Bearer header, and BluetoothZoneParser reads the reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.BluetoothZoneParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/**************************
 * Request API for bluetooth zone
 *************************/

public final class BtZoneRequest extends ApiRequest {
    public BtZoneRequest(final Context context, final String registrationId, final Double latitude, final Double longitude) {
        clearHeaders();
        getHeaders().add(new StringPair("Authorization",
                "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v2/common/btzone?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // An empty id leaves the parameter out. The id is dereferenced without a null check, so it
        // must not be null.
        if (!registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        builder.append("&sdk_version=1.4.4");
        // Double values are concatenated as text, so 37.5 gives "lat=37.5" and a null Double gives
        // "lat=null".
        builder.append("&lat=" + latitude);
        builder.append("&lng=" + longitude);

        setUrl(builder.toString());

        BeaconLogger.log(context, "url : " + builder.toString());

        setParser(new BluetoothZoneParser());
    }
}
