/*
 * Blurs a loaded profile bitmap off the UI thread with ImageUtils.stackBlur at a radius of 4 dp in
 * pixels, then shows it in the callback's blurTarget and reveals its rowDivider. A null result, or
 * a blurTarget whose tag no longer equals this task's tag, is dropped, so only the newest request
 * is shown.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.tools.ImageUtils;

final class RoundCornerTask extends AsyncTask<Bitmap, Void, Bitmap> {
  final FriendImageCallback loader;
  final String tag;
  
  RoundCornerTask(FriendImageCallback loader, String s)
  {
    super();
    this.loader = loader;
    tag = s;
  }
	
	@Override
	protected Bitmap doInBackground(Bitmap... source) {
		if (source == null || source.length == 0 || source[0] == null) return null;
		
    	return ImageUtils.stackBlur(source[0],
    			Global.getPixels(loader.adapter.context, 4));
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result == null ||
				! tag.equals(loader.blurTarget.getTag())) {
    		return;
    	}
    	
    	// 3. set blur image
    	loader.blurTarget.setImageBitmap(result);
    	if (loader.rowDivider != null) {
			loader.rowDivider.setVisibility(View.VISIBLE);
		}
	}
}
