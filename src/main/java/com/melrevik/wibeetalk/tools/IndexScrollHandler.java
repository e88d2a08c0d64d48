package com.melrevik.wibeetalk.tools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Shows the index when it is asked to appear (state 1, then state 3), and hides it when its
 * time is up (state 3, then state 0).
 */
final class IndexScrollHandler extends Handler {
	final IndexScrollView view;

	IndexScrollHandler(IndexScrollView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view.state == 1) {
			view.container.setVisibility(View.VISIBLE);
			IndexScrollView.changeState(view, 3);
		} else if (view.state == 3) {
			view.container.setVisibility(View.GONE);
			view.selectedText.setVisibility(View.GONE);
			IndexScrollView.changeState(view, 0);
		}
	}
}
