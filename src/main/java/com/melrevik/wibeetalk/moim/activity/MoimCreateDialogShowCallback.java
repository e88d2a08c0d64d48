/*
 * Shows the activity's keywordToast when triggered. It does nothing once the activity is destroyed
 * or when no toast has been set.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.view.MoimActionListener;

final class MoimCreateDialogShowCallback implements MoimActionListener
{

	final MoimCreateActivity activity;
	
	MoimCreateDialogShowCallback(MoimCreateActivity owner)
	{
		this.activity = owner;
	}
	
	@Override
	public final void onActionTriggered()
	{
		if (activity.destroyed)
		{
			// do nothing
			return;
		}
		
		if (activity.keywordToast != null)
			activity.keywordToast.show();
	}

	
}
