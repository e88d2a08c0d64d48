/*
 * Toggles the value written by setMoimPreviewEnabled on each accepted tap: a selected button
 * stores false and an unselected one stores true. refreshSwitches then redraws the activity's
 * switches so they show the new value.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimAllAlarmPreviewToggleListener implements View.OnClickListener
{
	final MoimAllAlarmSettingActivity activity;
	
	MoimAllAlarmPreviewToggleListener(MoimAllAlarmSettingActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
		{
			return;// do nothing
		}
		
		if (activity.previewEnableButton.isSelected())
		{
			PreferenceStore.getInstance();
			PreferenceStore.setMoimPreviewEnabled(activity, false);
		}
		else
		{
			PreferenceStore.getInstance();
			PreferenceStore.setMoimPreviewEnabled(activity, true);
		}
		
		activity.refreshSwitches();
	}
	
}
