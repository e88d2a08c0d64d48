/*
 * Sends the user's location setting for this device with the stored access token as a Bearer
 * header. The query starts with the SIM country code, then the device id, an optional registration
 * id and a fixed sdk_version. The flag comes last. BasicResponseParser reads the reply.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.BasicResponseParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/******************************
 *  Location setting request API
 *****************************/

public final class LocationRequest extends ApiRequest {
	public LocationRequest(final Context context, final String registrationId, final String location_yn) {
		clearHeaders();
		// Token
		getHeaders().add(new StringPair("Authorization", "Bearer " + PrefsStore.getAccessToken(context)));
		StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/device/location?");
		// country_cd is the first parameter, so it follows the "?" directly and every later field
		// starts with "&".
		builder.append("country_cd=" + BeaconUtil.getInstance().getSimCountryCode(context));
		builder.append("&device_id=" + PrefsStore.getDeviceId(context));

		if (registrationId != null && !registrationId.equals("")) {
			builder.append("&registration_id=" + registrationId);
		}
		builder.append("&sdk_version=1.4.4");

		// The flag is appended exactly as passed, so a null argument becomes the text "null".
		builder.append("&location_yn=" + location_yn);

		setUrl(builder.toString());

		BeaconLogger.debug("url : " + builder.toString());

		setParser(new BasicResponseParser());
	}
}
