/*
 * Toggles the value written by setMoimAlarmEnabled on each accepted tap: a selected
 * pushEnableButton stores false and an unselected one stores true. refreshSwitches then redraws
 * the activity's switches.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimAllAlarmPushToggleListener implements View.OnClickListener
{
	final MoimAllAlarmSettingActivity activity;
	
	MoimAllAlarmPushToggleListener(MoimAllAlarmSettingActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
			return;// do nothing
		
		if (activity.pushEnableButton.isSelected())
		{
			PreferenceStore.getInstance();
			PreferenceStore.setMoimAlarmEnabled(activity, false);
		}
		else
		{
			PreferenceStore.getInstance();
			PreferenceStore.setMoimAlarmEnabled(activity, true);
		}
		
		activity.refreshSwitches();
	}
	
}
