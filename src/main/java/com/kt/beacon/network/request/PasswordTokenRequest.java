/*
 * Requests an OAuth token with the password grant. No Authorization header is added, and
 * clearHeaders leaves the list empty. The client id and secret travel in the query with scope=sdk,
 * beside the device id, optional registration id, app version and fixed sdk_version.
 * RequestTypeParser reads the reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.RequestTypeParser;
import com.kt.beacon.prefs.PrefsStore;

/**********************************
 * Token 획득 API 리퀘스트
 **********************************/

public final class PasswordTokenRequest extends ApiRequest {
    public PasswordTokenRequest(final Context context, final String registrationId,
                                final String clientId, final String clientSecret) {
        clearHeaders();

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/oauth/token?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        if (registrationId != null && !registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        builder.append("&app_version=" + PrefsStore.getApkVersion(context));
        builder.append("&sdk_version=1.4.4");
        // The credentials are appended after every device field so the log cut below can drop them
        // with one substring.
        builder.append("&client_id=" + clientId);
        builder.append("&client_secret=" + clientSecret);
        builder.append("&scope=sdk");
        builder.append("&grant_type=password");

        // Client credentials are left out of the log
        BeaconLogger.verbose("Token : " + builder.substring(0, builder.indexOf("&client_id=")));

        // The log cut keeps everything before the first "&client_id=", for example
        // ".../oauth/token?device_id=D&app_version=V&sdk_version=1.4.4".
        setUrl(builder.toString());

        setParser(new RequestTypeParser());
    }


}
