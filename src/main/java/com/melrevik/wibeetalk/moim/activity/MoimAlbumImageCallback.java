/*
 * Applies a loaded thumbnail, or resets the placeholder when loading starts, only while the target
 * view's keyed tag still equals the attach key this callback was created with. A view rebound to
 * another file keeps its new content.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimAlbumImageCallback implements ImageLoadCallback
{
	final MoimAlbumAdapter adapter;
	final String attachKey;
	final ImageView imageView;
	final int fileType;
	
	MoimAlbumImageCallback(MoimAlbumAdapter parent, String attachKey, ImageView imageView, int fileType)
	{
		this.adapter = parent;
		this.attachKey = attachKey;
		this.imageView = imageView;
		this.fileType = fileType;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable image)
	{
		if (attachKey != null && attachKey.equals(imageView.getTag(R.string.tag_friends_list_url)))
		{
			imageView.setImageDrawable(image);
		}
	}

	@Override
	public final void onLoadFailed(int progress)
	{
		
	}

	@Override
	public final void onLoadStarted()
	{
		// Type 3 gets the video placeholder and every other type the picture one, matching the
		// adapter's choice.
		if (attachKey != null && attachKey.equals(imageView.getTag(R.string.tag_friends_list_url)))
		{
			// 3: video
			if (fileType == 3)
				imageView.setImageResource(R.drawable.ic_moim_video_none01);
			else
				imageView.setImageResource(R.drawable.ic_moim_pic_none01);	
		}
	}

	
}
