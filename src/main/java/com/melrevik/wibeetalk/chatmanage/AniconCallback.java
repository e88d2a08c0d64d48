/*
 * Relays the outcome of an emoticon icon load to an optional delegate and drives the
 * animated-emoticon view in the chat room. On success it plays the animation, on cancellation it
 * stops it, and on failure it only forwards the result.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.ImageView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.IconLoadListener;

final class AniconCallback implements IconLoadListener {

	final Context context;
	final String itemId;
	final IconLoadListener delegate;
	final ImageView imageView;
	final NewTalkInfo talkInfo;
	
	AniconCallback(Context context, String itemId, IconLoadListener delegate, ImageView imageView, NewTalkInfo talkInfo) {
		this.context = context;
		this.itemId = itemId;
		this.delegate = delegate;
		this.imageView = imageView;
		this.talkInfo = talkInfo;
	}
	
	@Override
	public void onSuccess() {
		// Looked up after the load succeeds; a null result is still passed on to playAnicon below.
		PackageItemInfo itemInfo = EmoticonStore.getInstance().getPackageItemInfo(context, itemId);
		if (itemInfo == null) {
			new StringBuilder("playAnicon(), itemInfo is null, itemId : ").append(itemId);
		}
		// The delegate is told before playback starts; a null delegate is skipped.
		if (delegate != null) {
			delegate.onSuccess();
		}
		ChatRoomActivity.playAnicon(context, imageView, itemInfo, talkInfo);
	}

	@Override
	public void onCancelled() {
		// Stops the view before notifying the delegate.
		ChatRoomActivity.stopAnicon(imageView);
		if (delegate != null) {
			delegate.onCancelled();
		}
	}

	@Override
	public void onFailure() {
		if (delegate != null) {
			delegate.onFailure();
		}
	}
	
}
