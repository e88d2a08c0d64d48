/*
 * Reads a token reply into a reused TokenResponse: first the common envelope, then the settings
 * and UUID list versions, request type, access and refresh tokens, lifetime and scope from the top
 * level of the JSON.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.network.data.TokenResponse;

/**
 * OAuth 사용자 인증토큰 정보를 응답받아 저장하는 클래스
 */
public final class OAuthTokenParser extends BaseResponseParser
{

	private TokenResponse data = new TokenResponse();

	@Override
	public boolean parse(InputStream is) throws JSONException
	{
		String jsonString;
		JSONObject json;

		data.clear();
		// Fields are reset first, so any key absent from this reply reads as "" or 0 rather than
		// the previous value.
		data.setSettingsVersion("");
		data.setUuidListVersion("");
		data.setRequestType("");
		data.setAccessToken("");
		data.setRefreshToken("");
		data.setExpiresIn(0L);
		data.setScope("");

		jsonString = readStream(is);

		json = new JSONObject(jsonString);

		//Base영역 Parsing
		parseBaseResponse(json, this.data);

		//[s] OAuth 사용자 인증토큰 정보를 저장하는 부분
		data.setSettingsVersion(optString(json, "beacon_settings_version"));
		// These keys are read beside "response", not inside it.
		data.setUuidListVersion(optString(json, "uuid_list_version"));
		data.setRequestType(optString(json, "request_type"));
		data.setAccessToken(optString(json, "access_token"));
		data.setRefreshToken(optString(json, "refresh_token"));
		// optLong gives 0 for a missing or JSON-null expires_in, while {"expires_in":3600} stores
		// 3600.
		data.setExpiresIn(optLong(json, "expires_in"));
		data.setScope(optString(json, "scope"));
		//[e]

		return true;
	}

	@Override
	public Object getData()
	{
		return data;
	}
}
