/*
 * Close action that hides the keyboard, marks the web view activity as cancelled, sets
 * RESULT_CANCELED and finishes. Unlike WebViewCloseConfirmListener, it does not check the
 * destroyed flag.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class WebViewCloseActionListener implements SimpleActionCallback {
	final DontalkWebViewActivity activity;
	
	WebViewCloseActionListener( DontalkWebViewActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		Global.hideSoftKeyboard( activity );
		activity.resultCanceled = true;
		activity.setResult( Activity.RESULT_CANCELED );
		activity.finish();
	}
}
