/*
 * Continues the create flow when a first step reports back. On success it writes the image keys
 * into moimInfo and asks MoimCache to update the moim, with MoimCreateSaveResultCallback handling
 * the answer. On failure it hides the progress bar.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimCreateSaveCallback implements FriendActionCallback
{
	final MoimCreateActivity activity;
	
	MoimCreateSaveCallback(MoimCreateActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void onSuccess()
	{
		if(activity.destroyed)
			return;
		
		if (activity.profileBitmap != null)
		{
			// The thumbnail key serves as both the thumb and the small thumb. Without a bitmap,
			// all three fields are set to empty strings instead.
			activity.moimInfo.setMoimProfileImg(activity.imageKey);
			activity.moimInfo.setMoimProfileThumbImg(activity.imageThumbKey);
			activity.moimInfo.setMoimProfileSmallThumbImg(activity.imageThumbKey);
		}
		else
		{
			activity.moimInfo.setMoimProfileImg("");
			activity.moimInfo.setMoimProfileThumbImg("");
			activity.moimInfo.setMoimProfileSmallThumbImg("");
		}
		
		UserManager.getInstance().getMyProfile().useridx();
		MoimCache.getInstance().updateMoim(activity, activity.moimInfo, new MoimCreateSaveResultCallback(this));
	}

	@Override
	public final void onFailure()
	{
		if (activity.destroyed)
			return;
		
		activity.progressBar.setVisibility(View.GONE);
	}
	
}
