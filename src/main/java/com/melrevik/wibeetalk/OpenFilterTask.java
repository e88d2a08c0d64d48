/*
 * Crops the fragment's image in the background, then opens an ImageFilterFragment over the
 * activity's content with the cropped image as its source. Two listeners built from this task
 * report back: FilterCloseListener when filtering finishes, and FilterResultListener with the
 * filtered bitmap. If the fragment has been detached, nothing is opened.
 */
package com.melrevik.wibeetalk;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.melrevik.wibeetalk.imagefilter.ImageFilterFragment;

final class OpenFilterTask extends AsyncTask<Object, Object, Bitmap>
{
	final CropImageFragment fragment;
	final View view;

	OpenFilterTask(CropImageFragment fragment, View view)
	{
		this.fragment = fragment;
		this.view = view;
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
			ImageFilterFragment imageFilterFragment = new ImageFilterFragment();
			imageFilterFragment.setSourceBitmap(this.fragment.cropView.getCroppedBitmap());

			FilterResultListener callback = new FilterResultListener(this);
			imageFilterFragment.setSaveListener(new FilterCloseListener(this));
			imageFilterFragment.setResultCallback(callback);

			// commitAllowingStateLoss lets the transaction go through even after the activity has
			// saved its state. The back-stack entry lets Back remove the filter screen.
			this.fragment.getActivity().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, imageFilterFragment).addToBackStack("imageFilterFragment").commitAllowingStateLoss();

			this.fragment.progressView.setVisibility(View.GONE);
		}
	}
}
