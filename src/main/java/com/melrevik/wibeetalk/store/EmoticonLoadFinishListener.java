package com.melrevik.wibeetalk.store;

import android.graphics.Bitmap;

import java.util.concurrent.CancellationException;

/**
 * An icon-load listener told once, when the load ends: with no error on success, with the reason
 * otherwise. The icon itself is already shown in the view it was loaded into, so no bitmap is
 * handed on.
 */
public abstract class EmoticonLoadFinishListener implements IconLoadListener {
	public abstract void onEmoticonLoadFinished(Bitmap bitmap, Throwable error);

	@Override
	public void onSuccess() {
		onEmoticonLoadFinished(null, null);
	}

	@Override
	public void onFailure() {
		onEmoticonLoadFinished(null, new IllegalStateException("emoticon load failed"));
	}

	@Override
	public void onCancelled() {
		onEmoticonLoadFinished(null, new CancellationException());
	}
}
