/*
 * Parses the beacon-settings reply into one DataBeaconSettings object that is reused across calls.
 * It blanks every field, reads the common base block, and then reads each setting from the top
 * level of the JSON. When a value is missing, null or empty, a fixed default is used instead.
 * getData returns the same object, so its contents change on the next parse.
 */
package com.kt.beacon.network.parser;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataBeaconSettings;

/**
 * 비콘 설정파라메터를 세팅하기 위한 클래스
 */
public final class BeaconSettingsParser extends BaseResponseParser
{
	/**
	 * Kept for the parser's lifetime and overwritten by each call to parse.
	 */
	private DataBeaconSettings data = new DataBeaconSettings();

	@Override
	public boolean parse(InputStream is) throws JSONException
	{
		String jsonString;
		JSONObject json;
		String tempString;


		data.clear();
		// Every field is blanked before reading, so no value from a previous response survives
		// even if reading stops with an exception.
		data.setAutoBleEnable("");
		data.setRssiRange("");
		data.setGeofenceCheckCycle("");
		data.setBeaconServiceTime("");
		data.setScanWindowSetting("");
		data.setLeaveDecisionIos("");
		data.setLeaveDecisionAndroid("");
		data.setLevelRetryCount("");
		data.setLevelMaxTime("");
		data.setLevelRetryIncrease("");
		data.setPnsEnable("");
		data.setPnsFlag("");
		data.setGpsCampaignCheckCycle("");

		// readStream closes the stream; a body that is not a JSON object makes the JSONObject
		// constructor throw JSONException out of parse.
		jsonString = readStream(is);

		json = new JSONObject(jsonString);

		//Base영역 Parsing
		parseBaseResponse(json, this.data);

		//auto_ble_enable
		tempString = optString(json, "auto_ble_enable");
		if(!"".equals(tempString) && tempString != null)
		{
			// Only "On" ends up as "On". Any other value, or a missing, null or empty value,
			// gives "Off".
			if("On".equals(tempString))
			{
				data.setAutoBleEnable("On");
			}
			else
			{
				data.setAutoBleEnable("Off");
			}
		}
		else
		{
			data.setAutoBleEnable("Off");
		}

		//rssi_range
		tempString = optString(json, "rssi_range");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setRssiRange(tempString);
		}
		else
		{
			// For example, a missing "rssi_range" gives "85"; any non-empty string is kept
			// unchanged without validation.
			data.setRssiRange("85");
		}

		//geofence_check_cycle
		tempString = optString(json, "geofence_check_cycle");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setGeofenceCheckCycle(tempString);
		}
		else
		{
			data.setGeofenceCheckCycle("15");
		}

		//beacon_service_time
		tempString = optString(json, "beacon_service_time");
		// "00,00" is treated like a missing value, so a reply of "00,00" becomes "0600,2359".
		if(!"".equals(tempString) && tempString != null && !"00,00".equals(tempString))
		{
			data.setBeaconServiceTime(tempString);
		}
		else
		{
			data.setBeaconServiceTime("0600,2359");
		}

		//scan_window_setting
		tempString = optString(json, "scan_window_setting");
		// Likewise "0,0" falls back to "3000,3000", while other all-zero spellings such as "00,00"
		// are kept as sent.
		if(!"".equals(tempString) && tempString != null && !"0,0".equals(tempString))
		{
			data.setScanWindowSetting(tempString);
		}
		else
		{
			data.setScanWindowSetting("3000,3000");
		}

		//leave_decision_ios
		tempString = optString(json, "leave_decision_ios");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setLeaveDecisionIos(tempString);
		}
		else
		{
			data.setLeaveDecisionIos("3");
		}

		//leave_decision_android
		tempString = optString(json, "leave_decision_android");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setLeaveDecisionAndroid(tempString);
		}
		else
		{
			data.setLeaveDecisionAndroid("3");
		}

		//level_retry_count
		tempString = optString(json, "level_retry_count");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setLevelRetryCount(tempString);
		}
		else
		{
			data.setLevelRetryCount("10");
		}

		//level_max_time
		tempString = optString(json, "level_max_time");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setLevelMaxTime(tempString);
		}
		else
		{
			data.setLevelMaxTime("10000");
		}

		//level_retry_increase
		tempString = optString(json, "level_retry_increase");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setLevelRetryIncrease(tempString);
		}
		else
		{
			data.setLevelRetryIncrease("200");
		}

		//pns_enable
		tempString = optString(json, "pns_enable");
		if(!"".equals(tempString) && tempString != null)
		{
			data.setPnsEnable(tempString);
		}
		else
		{
			data.setPnsEnable("true");
		}
		// pns_flag is not read from the reply; after parse it is always "true".
		data.setPnsFlag("true");

		//gps_campaign_check_cycle
		tempString = optString(json, "gps_campaign_check_cycle");
		BeaconLogger.debug("step1 : tempString : "+tempString);
		if(!"".equals(tempString) && tempString != null)
		{
			data.setGpsCampaignCheckCycle(tempString);
		}
		else
		{
			data.setGpsCampaignCheckCycle("15");
		}
		// Always returns true; a failure shows up only as a thrown JSONException.
		return true;

	}

	@Override
	public Object getData()
	{
		return data;
	}
}
