/*
 * Touch listener for a file box page that always returns false, so each touch event goes on to the
 * view's own handling.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.MotionEvent;
import android.view.View;

final class FileBoxTouchListener implements View.OnTouchListener {
    final FileBoxPageFragment fragment;

    FileBoxTouchListener(FileBoxPageFragment pageFragment) {
    	fragment = pageFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
	return false;
    }
}
