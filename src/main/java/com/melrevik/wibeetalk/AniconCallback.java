/*
 * Reacts to the outcome of an icon load for one emoticon item. On success it looks the item up in
 * the EmoticonStore singleton and hands it, with the image view, to
 * DontalkEmoticonView.loadPackageImage. On cancel it releases the view's image. Each outcome is
 * also passed on to the optional listener.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.widget.ImageView;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.IconLoadListener;

final class AniconCallback implements IconLoadListener
{
	final String itemId;
	final IconLoadListener listener;
	final ImageView imageView;
	final Context context;
	final NewTalkInfo info;

	AniconCallback(Context context, String itemId, ImageView imageView)
	{
		this.context = context;
		this.itemId = itemId;
		this.listener = null;
		this.imageView = imageView;
		this.info = null;
	}

	@Override
	public final void onSuccess()
	{
		// The lookup happens only after the load succeeds, and itemInfo may be null; it is passed
		// on to loadPackageImage either way.
		PackageItemInfo itemInfo = EmoticonStore.getInstance().getPackageItemInfo(this.context, this.itemId);

		if (itemInfo == null)
		{
			new StringBuilder("playAnicon(), itemInfo is null, itemId : ").append(this.itemId);
		}

		if (this.listener != null)
		{
			this.listener.onSuccess();
		}

		DontalkEmoticonView.loadPackageImage(context, this.imageView, itemInfo, this.info);
	}

	@Override
	public final void onCancelled()
	{
		DontalkEmoticonView.releaseImage(this.imageView);

		if (this.listener != null)
		{
			this.listener.onCancelled();
		}
	}

	@Override
	public final void onFailure()
	{
		if (this.listener != null)
		{
			this.listener.onFailure();
		}
	}
}
