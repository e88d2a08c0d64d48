/*
 * Produces the cropped bitmap of a CropImageFragment's crop view off the main thread. Then, unless
 * the fragment has been detached, it hides the fragment's progress view and delivers the bitmap to
 * the fragment's callback.
 */
package com.melrevik.wibeetalk;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

final class CropBitmapTask extends AsyncTask<Object, Object, Bitmap>
{
	final CropImageFragment fragment;

	CropBitmapTask(CropImageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected final Bitmap doInBackground(Object... params)
	{
		return this.fragment.cropView.getCroppedBitmap();
	}

	@Override
	protected final void onPostExecute(Bitmap result)
	{
		if (this.fragment.detached)
		{
			return;
		}
		else
		{
			this.fragment.progressView.setVisibility(View.GONE);

			if (this.fragment.callback != null)
			{
				this.fragment.callback.onCropped(result);
			}
		}
	}
}
