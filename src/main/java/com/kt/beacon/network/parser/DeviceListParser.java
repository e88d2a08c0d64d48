/*
 * Turns a push-contents reply into a DataDeviceTotal holding the raw JSON text, the service type,
 * the POI id and one DataDevice for each entry of push_contents_list.push_contents. Each nested
 * block is read only when it is present and is not the text "null". Every device copies the
 * response's return code and, when a POI id is set, that id and the raw poi_info object, so each
 * device carries its full context on its own. The result object is reused and cleared on each
 * parse.
 */
package com.kt.beacon.network.parser;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataDevice;
import com.kt.beacon.network.data.DataDeviceTotal;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 모바일푸시 메시지의 파싱을 위한 클래스
 *
 */
public final class DeviceListParser extends BaseResponseParser
{
	/**
	 * Reused across parse calls; getData returns this same instance.
	 */
	DataDeviceTotal data = new DataDeviceTotal();

	@Override
	public boolean parse(InputStream is) throws JSONException
	{

		String jsonString;
		JSONObject json;

		data.clear();

		data.setHeader("");
		data.setServiceType("");
		data.getDevices().clear();
		data.setPoiId("");

		jsonString = readStream(is);

		json = new JSONObject(jsonString);
		BeaconLogger.verbose("ParserDevice : "+json.toString());

		//Base영역 Parsing
		data.setHeader(json.toString());
		parseBaseResponse(json, this.data);

		data.setServiceType(optString(json, "service_type"));

		// optString already returns "" for a missing or JSON-null value; this check also skips a
		// value that is the string "null".
		if (!optString(json, "poi_info").equals("null"))
		{
			JSONObject jsonPoiInfo = optJsonObject(json, "poi_info");
			if (jsonPoiInfo != null)
			{
				data.setPoiId(optString(jsonPoiInfo, "poi_id"));
			}
		}

		if (!optString(json, "push_contents_list").equals("null"))
		{
			JSONObject jsonPushContentsList = optJsonObject(json, "push_contents_list");

			if (jsonPushContentsList != null)
			{
				if (!optString(jsonPushContentsList, "push_contents").equals("null"))
				{
					JSONArray jsonPushContents = optJsonArray(jsonPushContentsList, "push_contents");
					if (jsonPushContents != null)
					{
						// For example, three entries give three devices, in array order.
						int length = jsonPushContents.length();

						ArrayList<DataDevice> devices = data.getDevices();
						devices.clear();
						for (int i = 0; i < length; i++)
						{
							// getJSONObject throws if an entry is not an object, which aborts the
							// whole parse.
							JSONObject obj = jsonPushContents.getJSONObject(i);
							DataDevice device = new DataDevice();

							// This branch runs only when the poi id is not empty, and then copies
							// the poi id into the device and attaches the raw poi_info.
							if (data.getPoiId() != null && !"".equals(data.getPoiId()))
							{
								device.setPoiId(data.getPoiId());
								// put changes the entry inside json itself, so the pushTag set
								// below includes poi_info.
								obj.put("poi_info",optJsonObject(json, "poi_info"));
							}

							// pushTag keeps the entry's full JSON text, including any poi_info
							// added above.
							device.setPushTag(obj.toString());
							// Taken from the base block, so it is "" when the reply has no
							// return_code.
							device.setReturnCode(data.getReturnCode());

							device.setPushId(optString(obj, "push_id"));
							device.setServiceProvider(optString(obj, "service_provider"));

							device.setScenarioId(optString(obj, "scenario_id"));
							// Numeric fields become 0 when missing or null.
							device.setFencezoneStayTime(optInt(obj, "fencezone_stay_time"));
							device.setFencezoneId(optInt(obj, "fencezone_id"));

							device.setScenarioDelayTime(optLong(obj, "scenario_delay_time"));
							device.setStartDt(optString(obj, "start_dt"));
							device.setEndDt(optString(obj, "end_dt"));

							if (!optString(obj, "contents_info").equals("null"))
							{
								JSONObject docPushContent = optJsonObject(obj, "contents_info");

								if (docPushContent != null)
								{
									device.setContentsType(optString(docPushContent, "contents_type"));
									device.setContents(optString(docPushContent, "contents"));
								}
							}

							if (!optString(obj, "notification_info").equals("null"))
							{
								JSONObject jsonNotificationInfo = optJsonObject(obj, "notification_info");

								if (jsonNotificationInfo != null)
								{
									device.setStyleType(optString(jsonNotificationInfo, "style_type"));

									device.setTickerTitle(optString(jsonNotificationInfo, "ticker_title"));
									device.setContentTitle(optString(jsonNotificationInfo, "content_title"));

									// Lookup is case-sensitive, so only the key "Large_icon" as
									// written is read.
									device.setLargeIcon(optString(jsonNotificationInfo, "Large_icon"));
									device.setContentText(optString(jsonNotificationInfo, "content_text"));
									device.setBigPicture(optString(jsonNotificationInfo, "big_picture"));
									device.setBigText(optString(jsonNotificationInfo, "big_text"));
									device.setSummaryText(optString(jsonNotificationInfo, "summary_text"));
									device.setInbox(optString(jsonNotificationInfo, "inbox"));
									device.setEtc(optString(jsonNotificationInfo, "etc"));
								}
							}

							if (!optString(obj, "beacon_poi").equals("null"))
							{
								JSONObject jsonBeaconPoi = optJsonObject(obj, "beacon_poi");
								if (jsonBeaconPoi != null)
								{
									device.setLat(optString(jsonBeaconPoi, "lat"));
									device.setLng(optString(jsonBeaconPoi, "lng"));
									device.setOpCode(optString(jsonBeaconPoi, "op_code"));
									device.setGeneralPoi(optString(jsonBeaconPoi, "general_poi"));
								}
							}

							// A device is added even when its nested blocks are absent; those
							// fields then keep whatever DataDevice holds by default.
							devices.add(device);
						}
					}
				}
			}
		}
		// Always returns true; an empty or absent list just leaves devices empty.
		return true;
	}

	@Override
	public Object getData()
	{
		return data;
	}	
}
