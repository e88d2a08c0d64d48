/*
 * Opens MoimEachAlarmSettingActivity when a tap passes Global.canClick(). The all-alarm screen is
 * not finished, so it stays underneath.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimAllAlarmOpenEachListener implements View.OnClickListener
{
	final MoimAllAlarmSettingActivity activity;
	
	MoimAllAlarmOpenEachListener(MoimAllAlarmSettingActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
			return;
			
		Intent intent = new Intent(activity, MoimEachAlarmSettingActivity.class);
		activity.startActivity(intent);
	}
	
}
