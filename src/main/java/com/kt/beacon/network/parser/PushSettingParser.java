/*
 * Parses a push-receive setting reply into a reused ResponseResult using only the common base
 * block, then logs the full JSON at verbose level; a body that is not valid JSON throws
 * JSONException.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.ResponseResult;

/**
 * 푸시수신설정 응답을 파싱하는 클래스
 */
public final class PushSettingParser extends BaseResponseParser
{
	private ResponseResult data = new ResponseResult();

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

		BeaconLogger.verbose("ParserPushSetting : "+json.toString());

		return true;
	}

	@Override
	public Object getData()
	{
		return data;
	}
}
