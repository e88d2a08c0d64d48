/*
 * Handles broadcasts for the alarm settings screen. When the intent action equals the service's
 * alarm reload action, it asks that screen to refresh its alarm state. Any exception from the
 * refresh is printed, not rethrown.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.service.DontalkService;

final class AlarmChangeReceiver extends BroadcastReceiver {
	final ChatAlarmSettingActivity activity;
	
	AlarmChangeReceiver(final ChatAlarmSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if(action.equals(DontalkService.alarmReloadAction)){
			try{
				// Passes false here, while the click listeners in this package pass true.
				activity.refreshAlarmState(false); 
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
