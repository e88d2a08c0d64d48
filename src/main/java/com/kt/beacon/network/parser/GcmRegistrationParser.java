/*
 * Parses a GCM registration reply into a reused ResponseBasic using only the common base block,
 * then logs the full JSON at verbose level; a body that is not valid JSON throws JSONException.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.ResponseBasic;

/**
 * GCM 등록 요청의 응답을 파싱하는 클래스
 */
public final class GcmRegistrationParser extends BaseResponseParser
{
	private ResponseBasic data = new ResponseBasic();

	@Override
	public boolean parse(InputStream is) throws JSONException
	{
		String jsonString;
		JSONObject json;

		data.clear();

		jsonString = readStream(is);

		json = new JSONObject(jsonString);

		//Base영역 Parsing
		parseBaseResponse(json, this.data);
		// Logged after the base block is read, so a malformed body throws before anything is
		// logged.
		BeaconLogger.verbose("ParserGCMRegistrationId : "+json.toString());

		return true;
	}

	@Override
	public Object getData()
	{
		return data;
	}	
}
