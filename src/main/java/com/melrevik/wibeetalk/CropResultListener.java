/*
 * Receives the outcome of a crop flow: a resulting bitmap, a dismissal or a failure.
 */
package com.melrevik.wibeetalk;

import android.graphics.Bitmap;

public interface CropResultListener
{
	public void onCropped(Bitmap resultBitmap);
	public void onDismissed();
	public void onFailed();
}
