/*
 * Reads the common envelope and the uuid_list array, turning each array string into a BeaconUuid
 * appended to a reused UuidListResponse.
 */
package com.kt.beacon.network.parser;

import com.kt.beacon.network.data.BeaconUuid;
import com.kt.beacon.network.data.UuidListResponse;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UUID 리스트를 응답받아서 저장하는 클래스
 */
public final class UuidListParser extends BaseResponseParser
{

	/**
	 * Key of the top-level array holding the UUID strings.
	 */
	private final String listKey = "uuid_list";

	UuidListResponse data = new UuidListResponse();

	@Override
	public boolean parse(InputStream is) throws JSONException
	{
		String jsonString;
		JSONObject json;

		data.clear();
		// Emptied before reading, so a reply without uuid_list leaves no UUIDs from a previous
		// parse.
		data.getUuids().clear();

		jsonString = readStream(is);

		json = new JSONObject(jsonString);

		//Base영역 Parsing
		parseBaseResponse(json, this.data);


		//[s] 응답받은 UUID의 개수만큼 List기반으로 저장하는 부분
		if(!optString(json, listKey).equals("null"))
		{
			// Null when uuid_list is missing or JSON null, in which case the list stays empty.
			JSONArray jsonArray = optJsonArray(json, listKey);

			if(jsonArray != null)
			{
				int length = jsonArray.length();

				data.getUuids().clear();
				for(int i = 0;i < length;i++)
				{
					BeaconUuid uuid = new BeaconUuid();
					// Each element is read with getString; entries are kept in array order and
					// duplicates are not removed.
					uuid.setUuid(jsonArray.getString(i));
					data.addUuid(uuid);
				}
			}
		}
		//[e]

		return true;
	}

	@Override
	public Object getData()
	{
		return data;
	}
}
