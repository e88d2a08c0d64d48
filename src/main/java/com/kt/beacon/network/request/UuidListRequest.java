/*
 * Fetches the UUID list for the stored device with the stored access token as a Bearer header. The
 * query holds the device id, an optional registration id, the stored app version and a fixed
 * sdk_version. UuidListParser reads the reply into the response object for the success callback.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.UuidListParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/**********************************
 * UUID list 리퀘스트 API
 **********************************/

public final class UuidListRequest extends ApiRequest {
    public UuidListRequest(final Context context, final String registrationId) {
        clearHeaders();
        // Token
        getHeaders().add(new StringPair("Authorization",
                "Bearer " + PrefsStore.getAccessToken(context)));

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/device/uuidlist?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // An empty id leaves the parameter out, and a null id throws, since equals is called on it
        // directly.
        if (!registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        // The app version comes from PrefsStore rather than the caller, so every UUID request
        // reports the installed version.
        builder.append("&app_version=" + PrefsStore.getApkVersion(context));
        builder.append("&sdk_version=1.4.4");

        setUrl(builder.toString());

        BeaconLogger.debug("RequestUUIDList : " + builder.toString());

        setParser(new UuidListParser());
    }
}
