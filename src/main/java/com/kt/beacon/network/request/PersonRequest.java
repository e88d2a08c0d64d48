/*
 * Sends the person setting for this device with the stored access token. The URL holds the SIM
 * country code, the device id, an optional registration id, a fixed sdk_version and person_yn. It
 * matches LocationRequest except for the path, the flag name and the parser, StatusResponseParser.
 */
package com.kt.beacon.network.request;

import com.kt.beacon.BeaconConfig;
import android.content.Context;

import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.parser.StatusResponseParser;
import com.kt.beacon.network.data.StringPair;
import com.kt.beacon.prefs.PrefsStore;

/******************************
 *  Person setting request API
 *****************************/

public final class PersonRequest extends ApiRequest {
	public PersonRequest(final Context context, final String registrationId, final String person_yn) {
		clearHeaders();
		// Token
		getHeaders().add(new StringPair("Authorization", "Bearer " + PrefsStore.getAccessToken(context)));
		StringBuilder builder = new StringBuilder(BeaconConfig.serverUrl + "/v3/device/person?");
		builder.append("country_cd=" + BeaconUtil.getInstance().getSimCountryCode(context));
		builder.append("&device_id=" + PrefsStore.getDeviceId(context));

		// Null and empty ids are both skipped, so the setting is still sent keyed only by country
		// and device.
		if (registrationId != null && !registrationId.equals("")) {
			builder.append("&registration_id=" + registrationId);
		}
		builder.append("&sdk_version=1.4.4");

		// The flag is appended unchanged, so whatever text the caller passes is sent as the value.
		builder.append("&person_yn=" + person_yn);

		setUrl(builder.toString());

		BeaconLogger.debug("url : " + builder.toString());

		setParser(new StatusResponseParser());
	}
}
