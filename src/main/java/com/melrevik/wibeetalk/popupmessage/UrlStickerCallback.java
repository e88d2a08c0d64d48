/*
 * Reports the outcome of loading an animated icon started by showAnicon. Every outcome hides the
 * progress bar, and success hides the error label.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.view.View;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class UrlStickerCallback implements IconLoadListener {
	final PopupMessageActivity activity;
	
	final String stickerUrl;
	
	UrlStickerCallback(PopupMessageActivity activity, String stickerUrl) {
		this.activity = activity;
		this.stickerUrl = stickerUrl;
	}
	
	@Override
	public final void onCancelled() {
		activity.showEmoticonError();
		activity.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public final void onSuccess() {
		activity.progressBar.setVisibility(View.GONE);
		activity.errorText.setVisibility(View.GONE);
	}
	
	@Override
	public final void onFailure() {
		activity.progressBar.setVisibility(View.GONE);
		activity.stickerView.setVisibility(View.GONE);
		activity.showEmoticonError();
	}
}
