/*
 * On a confirm tap that passes Global.canClick(), hides the soft keyboard and then starts
 * MoimCreateActivity.uploadMoim.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimCreateConfirmClickListener implements View.OnClickListener
{
	final MoimCreateActivity activity;
	
	MoimCreateConfirmClickListener(MoimCreateActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (!Global.canClick())
			return;// do nothing
		
		Global.hideSoftKeyboard(activity);
		
		MoimCreateActivity.uploadMoim(activity);
	}
	
}
