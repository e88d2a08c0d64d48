/*
 * Reports the outcome of loading a stored sticker into the popup. Every outcome hides the progress
 * bar. Success also hides the error label, while cancellation and failure show it through
 * showEmoticonError.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.view.View;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class StoreStickerCallback implements IconLoadListener {
	final PopupMessageActivity activity;
	
	final String stickerKey;
	
	StoreStickerCallback(PopupMessageActivity activity, String stickerKey) {
		this.activity = activity;
		this.stickerKey = stickerKey;
	}
	
	@Override
	public final void onCancelled() {
		// On cancel, the progress bar is hidden and the error label is shown.
		activity.progressBar.setVisibility(View.GONE);
		activity.showEmoticonError();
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
