package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.store.IconLoadListener;

/**
 * Hears the load of a recommended emoticon's icon; on failure the item shows no picture.
 */
final class ImageLoadCallback implements IconLoadListener {
	final RecommendEmoticonItemView view;

	ImageLoadCallback(RecommendEmoticonItemView view) {
		this.view = view;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onFailure() {
		view.imageView.setImageDrawable(null);
	}

	@Override
	public void onCancelled() {
	}
}
