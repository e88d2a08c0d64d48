/*
 * Reports a push reaction for the stored device. It sends a JSON content type and the stored
 * access token as a Bearer header. The URL carries the device id, an optional registration id, the
 * app version and a fixed sdk_version, and uses the older /v2 path. SimpleResponseParser reads the
 * reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.SimpleResponseParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/**********************************
 * push 이벤트 레이어 전송 리퀘스트 API
 **********************************/

public final class PushReactionRequest extends ApiRequest {
    public PushReactionRequest(final Context context, final String registrationId) {
        clearHeaders();
        // A JSON content type is declared, but any body has to be supplied by the caller through
        // setBody.
        getHeaders().add(new StringPair("Content-Type", "application/json"));
        getHeaders().add(new StringPair("Authorization",
                "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v2/sdk/push/reaction?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // registrationId must not be null here; an empty string simply omits the parameter.
        if (!registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        builder.append("&app_version=" + PrefsStore.getApkVersion(context));
        builder.append("&sdk_version=1.4.4");

        setUrl(builder.toString());

        BeaconLogger.debug("url : " + builder.toString());

        setParser(new SimpleResponseParser());
    }
}
