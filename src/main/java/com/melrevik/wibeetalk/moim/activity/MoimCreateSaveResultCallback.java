/*
 * Ends the create flow by hiding the progress bar. Only when isUseridx is true and a result came
 * back does it broadcast a moimReload intent carrying moimIdx and finish the screen; otherwise the
 * screen stays open. A destroyed activity is left untouched.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimCreateSaveResultCallback implements MoimInfoListener
{

	final MoimCreateSaveCallback parent;
	
	MoimCreateSaveResultCallback(MoimCreateSaveCallback owner)
	{
		this.parent = owner;
	}
	
	@Override
	public final void onMoimInfoResult(boolean isUseridx, MoimInfo result,
			int method) {
	
		if (parent.activity.destroyed)
		{
			return;
		}
		
		parent.activity.progressBar.setVisibility(View.GONE);
		if (isUseridx)
		{
			if (result == null)
			{
				return;
			}
			
			// finish activity and refresh main info
			Intent intent = new Intent("moimReload");
			
			
			intent.putExtra("moimIdx", parent.activity.moimIdx);
			parent.activity.sendBroadcast(intent);

			parent.activity.finish();
		}
		
	
	}

	
}
