/*
 * Receives raw touch MotionEvents from a view that forwards them.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.MotionEvent;

public interface TouchEventListener {
	void onTouch(MotionEvent event);
}
