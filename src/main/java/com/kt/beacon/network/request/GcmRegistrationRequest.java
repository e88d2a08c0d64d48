/*
 * Registers a push registration id for the stored device, authorised with the stored access token.
 * The query holds only device_id and, when present, registration_id, with no app or sdk version.
 * GcmRegistrationParser reads the reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.GcmRegistrationParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/******************************
 * ApiRequest 객체를 이용한 GCM 등록 리퀘스트 API
 *****************************/

public final class GcmRegistrationRequest extends ApiRequest {
    public GcmRegistrationRequest(final Context context, final String registrationId) {
        clearHeaders();
        getHeaders().add(new StringPair("Authorization",
                "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/device/app/registration/id?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // Both null and empty ids skip the parameter, so the request still goes out with only the
        // device id.
        if (registrationId != null && !registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        setUrl(builder.toString());

        BeaconLogger.debug("GCM 등록 url : " + builder.toString());

        setParser(new GcmRegistrationParser());
    }
}
