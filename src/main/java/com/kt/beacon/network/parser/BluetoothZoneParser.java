package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.network.data.BtZoneResponse;

/**
 * blue tooth zone 관련 사항 파싱 클래스
 */
public final class BluetoothZoneParser extends BaseResponseParser
{
	BtZoneResponse data = new BtZoneResponse();

	@Override
	public boolean parse(InputStream is) throws JSONException
	{
		data.clear();

		// Reset before reading so a failed parse does not keep an old zone. A missing "bt_zone"
		// becomes "".
		data.setBtZone("");

		String jsonString = readStream(is);

		JSONObject json = new JSONObject(jsonString);
		parseBaseResponse(json, this.data);

		// "bt_zone" is read from the top level, not from inside "response".
		this.data.setBtZone(optString(json, "bt_zone"));

		return true;
	}

	@Override
	public Object getData()
	{
		return data;
	}
}
