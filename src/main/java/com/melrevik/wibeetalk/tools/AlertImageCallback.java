/*
 * Receives a loaded bitmap for an ImageView inside a CustomAlertLayout and sizes the view's height
 * before showing the image. Load start and load failure are ignored.
 */
package com.melrevik.wibeetalk.tools;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class AlertImageCallback implements ImageLoadCallback{
	final CustomAlertLayout layout;
	final ImageView view;

	AlertImageCallback(CustomAlertLayout con, ImageView v)
	{
		layout = con;
		view = v;
	}	

	@Override
	public void onLoadFailed(int code) {

	}

	@Override
	public void onLoadStarted() {

	}

	@Override
	public void onImageLoaded(BitmapDrawable drawable)
	{
        // Once the layout is detached, the image is dropped so that a closed alert's view is not
        // touched.
        if (layout.detached) return;
        int wBitmap = drawable.getBitmap().getWidth();
        int hBitmap = drawable.getBitmap().getHeight();
        // Example: if getPixels gives 580 and the bitmap is 1000x500, the height is 580*500/1000 =
        // 290, then lowered to the max-height dimension if that is smaller.
        int wContainer = Global.getPixels(layout.context, 290);
        // keep the bitmap's aspect ratio at the container width, capped at the max height
        int hContainer = (int)((double)(wContainer * hBitmap) / (double)wBitmap);
        int hMax = layout.context.getResources().getDimensionPixelSize(
                R.dimen.image_confirm_popup_max_height);
        if (hContainer > hMax) hContainer = hMax;
        // The height is written into the existing layout params before the drawable is assigned.
        // The width is left as it is.
        view.getLayoutParams().height = hContainer;
        view.setImageDrawable(drawable);
	}

}
