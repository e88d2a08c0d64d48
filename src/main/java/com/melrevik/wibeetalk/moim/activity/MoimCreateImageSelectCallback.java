/*
 * Receives a chosen profile picture for the create screen. It stores the source path, thumbnail
 * key and URL and the crop, camera and album URIs on the activity, then shows the bitmap in the
 * header. When the flow finishes it reopens the picker through openAlbum. Both steps are skipped
 * once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.melrevik.wibeetalk.userobject.UserProfileListener;

final class MoimCreateImageSelectCallback implements UserProfileListener
{
	final MoimCreateActivity activity;
	
	MoimCreateImageSelectCallback(MoimCreateActivity parent)
	{
		this.activity = parent;
	}
	
	@Override
	public final void onStart()
	{
		
	}

	@Override
	public final void onProfileLoaded(Bitmap result, String srcPath,
			Uri cropUri, String bitmapKey, Uri tempUri, String path2, Uri tempUri2)
	{
		if (activity.destroyed)
		{
			return;
		}
		
		activity.storageKey = srcPath;
		activity.storageThumbnailKey = bitmapKey;
		activity.storageThumbnailUrl = path2;
		activity.cropUri = cropUri;
		activity.cameraUri = tempUri;
		activity.albumUri = tempUri2;
		
		activity.profileBitmap = result;
		MoimCreateActivity.setHeaderImage(activity, activity.profileBitmap);
	}

	@Override
	public final void onFinish()
	{
		if (activity.destroyed)
		{
			return;
		}
		
		activity.openAlbum();
	}
	
	
}
