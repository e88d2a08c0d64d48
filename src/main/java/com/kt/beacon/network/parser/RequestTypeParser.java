/*
 * Parses the settings and token reply into a reused SettingsTokenResponse. It resets every field,
 * reads the common base block, then takes the settings version, UUID list version, request type,
 * OAuth access and refresh tokens, expiry and scope from the top level. Missing or null values end
 * up as "" or 0.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.SettingsTokenResponse;

/**
 * OAuth  Agent 방식의 사용자 인증토큰 정보를 응답받아 저장하는 클래스
 */
public final class RequestTypeParser extends BaseResponseParser
{

	private SettingsTokenResponse data = new SettingsTokenResponse();

	@Override
	public boolean parse(InputStream is) throws JSONException
	{
		String jsonString;
		JSONObject json;

		data.clear();
		data.setSettingsVersion("");
		data.setUuidListVersion("");
		data.setRequestType("");
		data.setAccessToken("");
		data.setRefreshToken("");
		// Reset so that values from an earlier reply do not remain if parsing throws part way
		// through.
		data.setExpiresIn(0L);
		data.setScope("");

		jsonString = readStream(is);

		json = new JSONObject(jsonString);

		//Base영역 Parsing
		parseBaseResponse(json, this.data);

		//[s] OAuth 사용자 인증토큰 정보를 저장하는 부분
		data.setSettingsVersion(optString(json, "beacon_settings_version"));
		data.setUuidListVersion(optString(json, "uuid_list_version"));
		data.setRequestType(optString(json, "request_type"));
		data.setAccessToken(optString(json, "access_token"));
		data.setRefreshToken(optString(json, "refresh_token"));
		// Becomes 0 when expires_in is missing or null.
		data.setExpiresIn(optLong(json, "expires_in"));
		data.setScope(optString(json, "scope"));
		//[e]

		BeaconLogger.info("request type :"+ data.toString());

		// Always returns true; a failure shows up only as a thrown JSONException.
		return true;
	}

	@Override
	public Object getData()
	{
		return data;
	}
}
