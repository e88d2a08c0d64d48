/*
 * Closes the alarm settings screen on a back tap, unless Global.canClick() refuses the click.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimAllAlarmBackListener implements View.OnClickListener
{
	final MoimAllAlarmSettingActivity activity;
	
	MoimAllAlarmBackListener(MoimAllAlarmSettingActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
		{
			// 중복 클릭 방지용
			return;
		}
		
		activity.finish();
	}
	
}
