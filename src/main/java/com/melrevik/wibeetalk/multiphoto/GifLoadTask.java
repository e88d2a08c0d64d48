/*
 * Reads a GIF file into memory in the background, then shows it as an animated drawable in the
 * given view. The file path is the first execute argument. After the attempt, the loading view is
 * hidden and the GIF frame is shown, whatever the outcome.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.io.RandomAccessFile;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

final class GifLoadTask extends AsyncTask<String, Void, byte[]> {
	final MultiPhotoSelectViewPagerMainFragment fragment;
	final GifImageView imageView;
	final View loadingView;

	GifLoadTask(MultiPhotoSelectViewPagerMainFragment fragment, GifImageView imageView, View loadingView) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.loadingView = loadingView;
	}

	@Override
	protected final byte[] doInBackground(String... params) {
		return readFileBytes(params);
	}

	@Override
	protected final void onPostExecute(byte[] gifBytes) {
		super.onPostExecute(gifBytes);
		// A null array means the read failed, and a decode exception is ignored, so the frame
		// becomes visible with whatever the view already held.
		if (gifBytes != null) {
			try {
				final GifDrawable animatedGif = new GifDrawable(gifBytes);
				imageView.setImageDrawable(animatedGif);
			} catch (Exception ex) {
			}
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		fragment.gifFrame.setVisibility(View.VISIBLE);
	}

	private static byte[] readFileBytes(String... params) {
		byte[] bytes = null; 
		RandomAccessFile file = null; 
		try {
			// Only params[0] is read. Calling execute with no path throws inside the try and
			// yields null.
			file = new RandomAccessFile(params[0], "r");
			// The array is sized to the file length, so the whole file is held in memory.
			bytes = new byte[(int)file.length()];
			file.read(bytes);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, including a missing file, returns null instead of a partial array.
			bytes = null;
		} finally {
			// The file is closed in finally, so a failed read still releases it.
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bytes;
	}
}
