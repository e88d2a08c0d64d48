/*
 * Requests a new OAuth token with the refresh_token grant on the same /oauth/token endpoint as the
 * password request. No Authorization header is sent. The query carries the device fields, the
 * client id and secret, scope=sdk and the refresh token. OAuthTokenParser reads the reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.OAuthTokenParser;
import com.kt.beacon.prefs.PrefsStore;

/**********************************
 * Token 획득 API 리퀘스트
 **********************************/

public final class RefreshTokenRequest extends ApiRequest {
    public RefreshTokenRequest(final Context context,
                               final String registrationId,
                               final String clientId,
                               final String clientSecret, final String refreshToken) {
        clearHeaders();

        StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/oauth/token?");
        builder.append("device_id=" + PrefsStore.getDeviceId(context));

        // Null and empty ids are both left out, matching the password token request.
        if (registrationId != null && !registrationId.equals("")) {
            builder.append("&registration_id=" + registrationId);
        }

        builder.append("&app_version=" + PrefsStore.getApkVersion(context));
        builder.append("&sdk_version=1.4.4");
        builder.append("&client_id=" + clientId);
        builder.append("&client_secret=" + clientSecret);
        builder.append("&scope=sdk");
        builder.append("&grant_type=refresh_token");
        // The refresh token follows the client id, so the log cut below also hides it.
        builder.append("&refresh_token=" + refreshToken);

        // Client credentials and the refresh token are left out of the log
        BeaconLogger.verbose("refresh_token : " + builder.substring(0, builder.indexOf("&client_id=")));

        // The log takes only the part before "&client_id=", for example
        // ".../oauth/token?device_id=D&app_version=V&sdk_version=1.4.4", while the stored URL
        // keeps every field.
        setUrl(builder.toString());

        setParser(new OAuthTokenParser());
    }
}
