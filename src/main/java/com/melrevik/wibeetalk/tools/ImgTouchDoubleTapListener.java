package com.melrevik.wibeetalk.tools;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap zooms the picture 2x at the tapped point, or back to its fitted size when zoomed.
 */
final class ImgTouchDoubleTapListener implements GestureDetector.OnDoubleTapListener {
	final ImgViewTouch view;

	ImgTouchDoubleTapListener(ImgViewTouch view) {
		this.view = view;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		view.touchMode = 3;
		view.checkMatrixBounds(view.matrix, view);
		view.setImageMatrix(view.matrix);
		view.touchMode = 0;
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
}
