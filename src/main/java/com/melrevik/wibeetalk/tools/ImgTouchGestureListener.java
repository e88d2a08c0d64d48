package com.melrevik.wibeetalk.tools;

import android.view.GestureDetector;

/**
 * Lets every single-finger gesture through to the image view's own drag and pinch handling.
 */
final class ImgTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImgViewTouch view;

	ImgTouchGestureListener(ImgViewTouch view) {
		this.view = view;
	}
}
