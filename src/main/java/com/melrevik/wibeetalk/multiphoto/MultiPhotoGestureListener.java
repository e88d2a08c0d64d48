/*
 * Gesture callbacks held for a MultiPhotoPagerAdapter that act on no gesture: each boolean
 * callback returns false and both void callbacks do nothing, so a GestureDetector using it treats
 * every event as unhandled.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class MultiPhotoGestureListener implements GestureDetector.OnGestureListener {

	final MultiPhotoPagerAdapter owner;

	MultiPhotoGestureListener(MultiPhotoPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		// A false onDown makes the detector report the down event as unconsumed.
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
