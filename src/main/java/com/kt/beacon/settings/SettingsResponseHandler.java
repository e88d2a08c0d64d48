/*
 * Receives the result of a settings request and saves every field of the downloaded settings into
 * preferences, some through SettingsStore and some written straight to the "SettingsInfo"
 * preferences file. It then calls BeaconSettings.applySettingsData, which loads the same data into
 * BeaconConfig. Saving has to come first, because applySettingsData reads the geofence and GPS
 * campaign cycles back from SettingsStore rather than from the response. A result code of 2 is
 * reported as a download failure, and any other non-success code is ignored.
 */
package com.kt.beacon.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.network.data.DataBeaconSettings;
import com.kt.beacon.network.request.ApiRequest;
import com.kt.beacon.network.request.ResponseListener;

final class SettingsResponseHandler implements ResponseListener {

    @Override
    public final void onResponse(Context context, int resultCode, ApiRequest request) {
        // Code 1 means success. The cast assumes a settings request always carries a
        // DataBeaconSettings response.
        if (resultCode == 1) {
            DataBeaconSettings dataSettings = (DataBeaconSettings) request.getResponse();
            BeaconLogger.info("setting data : " + dataSettings.toString());

            String autoBleEnable = dataSettings.getAutoBleEnable();
            SharedPreferences.Editor editor = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE).edit();
            editor.putString("auto_ble_enable", autoBleEnable);
            editor.commit();

            SettingsStore.setRssiRange(context, dataSettings.getRssiRange());

            try {
                // A null cycle, a value below 1, or text that does not parse (including "") is
                // saved as the default of 15 minutes. Only a positive integer such as "30" is
                // kept.
                if (dataSettings.getGeofenceCheckCycle() == null || 1 > Integer.valueOf(dataSettings.getGeofenceCheckCycle()) || "".equals(dataSettings.getGeofenceCheckCycle())) {
                    SettingsStore.setGeofenceCheckCycle(context, "15");
                } else {
                    SettingsStore.setGeofenceCheckCycle(context, dataSettings.getGeofenceCheckCycle());
                }
            } catch (NumberFormatException e) {
            	SettingsStore.setGeofenceCheckCycle(context, "15");
            }

            // These values are saved exactly as received. Range checks and defaults for them
            // happen later, in applySettingsData.
            SettingsStore.setBeaconServiceTime(context, dataSettings.getBeaconServiceTime());
            SettingsStore.setScanWindowSetting(context, dataSettings.getScanWindowSetting());
            String leaveDecisionIos = dataSettings.getLeaveDecisionIos();

            editor = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE).edit();
            editor.putString("leave_decision_ios", leaveDecisionIos);
            editor.commit();

            SettingsStore.setLeaveDecisionAndroid(context, dataSettings.getLeaveDecisionAndroid());
            SettingsStore.setLevelRetryCount(context, dataSettings.getLevelRetryCount());
            SettingsStore.setLevelMaxTime(context, dataSettings.getLevelMaxTime());
            SettingsStore.setLevelRetryIncrease(context, dataSettings.getLevelRetryIncrease());

            String pnsEnable = dataSettings.getPnsEnable();
            editor = context.getSharedPreferences("SettingsInfo", Context.MODE_PRIVATE).edit();
            editor.putString("pns_enable", pnsEnable);
            editor.commit();

            // GPS campaigns are switched on with every successful download, whatever the server
            // sends.
            SettingsStore.setGpsCampaignEnable(context, "true");

            try {
            	BeaconLogger.debug("step2 : dataSettings.getGps_campaign_check_cycle() : " + dataSettings.getGpsCampaignCheckCycle());
            	// Same rule as the geofence cycle: null, below 1 or unparsable becomes "15", which
            	// is 900000 ms once applySettingsData multiplies it by 60000.
            	if (dataSettings.getGpsCampaignCheckCycle() == null || 1 > Integer.valueOf(dataSettings.getGpsCampaignCheckCycle()) || "".equals(dataSettings.getGpsCampaignCheckCycle())) {
            		BeaconLogger.debug("step2-1 : 0보다 같거나 작은수 복구 900000");
            		SettingsStore.setGpsCampaignCheckCycle(context, "15");
            	} else {
            		SettingsStore.setGpsCampaignCheckCycle(context, dataSettings.getGpsCampaignCheckCycle());
            	}
			} catch (NumberFormatException e) {
				SettingsStore.setGpsCampaignCheckCycle(context, "15");
			}
            
            // Runs only after every field above has been committed, so the values it reads back
            // from SettingsStore are the new ones.
            BeaconSettings.applySettingsData(context,dataSettings);

        } else if (resultCode == 2) {
            BeaconLogger.error("SERVER_FAIL : 2");
            BeaconLogger.showMessage(context,"셋팅 정보 다운로드 실패");
        }
    }

}
