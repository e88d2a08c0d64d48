/*
 * Decodes a WebP on an AsyncTask background thread and holds the playback state that the step
 * runnables and WebpView share. doInBackground builds the decoder from the URL and file name,
 * publishes the first frame for immediate display, caches it and runs the full decode.
 * onPostExecute then starts frame stepping 200 ms later unless playback was stopped. frameIndex
 * and loopsPlayed track the position and the finished passes.
 */
package com.melrevik.wibeetalk.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.melrevik.dontalk2.webp.WebpDecoder;
import com.melrevik.wibeetalk.store.EmoticonStore;

final class WebpDecodeTask extends AsyncTask<String, Bitmap, WebpDecoder>
{
	Context context;
	ImageView imageView;
	WebpDecoder decoder;
	int playState, frameIndex, loopsPlayed;
	final WebpView view;
	
	@Override
	protected final WebpDecoder doInBackground(String... fileInfo)
	{
		decoder = new WebpDecoder(context, fileInfo[0], fileInfo[1]);
		publishProgress( new Bitmap[] { decoder.getFirstFrameBitmap() } );
		
		// With no WebpInfo, null is returned, and FirstFrameStepRunnable returns at once because
		// decoder is still set only if info exists.
		if(decoder != null && decoder.getWebpInfo() != null) {
			Uri uri = Uri.parse(decoder.getWebpInfo().getFileName());
			// The cache key is the last path segment of the file name, so a/b/smile.webp is stored
			// as smile.webp.
			EmoticonStore.getInstance().cacheBitmap(uri.getLastPathSegment(), decoder.getFirstFrameBitmap());
			decoder.decodingProcess();
			return decoder;
		}else {
			releaseDecoder();
			return null;
		}
		
	}

	@Override
	protected final void onProgressUpdate(Bitmap... firstFrameBitmap)
	{
		// Drawing is skipped when cancelDecode has set playState to 1 during decoding.
		if (this.playState != 1) {
			this.view.setImageBitmap( firstFrameBitmap[0]);
		}
	}
	
	@Override
	protected final void onCancelled(WebpDecoder webpDecoder) {
		// AsyncTask calls this instead of onPostExecute after cancel, so no stepping starts and
		// the decoder is freed.
		releaseDecoder();
	}

	@Override
	protected final void onPostExecute(WebpDecoder webpDecoder) {
		if (this.playState != 1) {
			Handler handler = new Handler();
			FirstFrameStepRunnable runnable = new FirstFrameStepRunnable(this);
			handler.postDelayed(runnable, 200L);
		}
	}

	WebpDecodeTask(WebpView webpView, Context context, ImageView imageView)
	{
		this.view = webpView;
		this.context = context;
		this.imageView = imageView;
	}

	void releaseDecoder() {
		// The counters are reset as well, so a later start begins at frame 0 of the first pass.
		frameIndex = 0;
		loopsPlayed = 0;
		if (decoder != null) {
			
			decoder.release();
			decoder = null;
			
		}
	}
}
