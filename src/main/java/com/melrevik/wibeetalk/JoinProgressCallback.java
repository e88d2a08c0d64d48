/*
 * Unless the activity is destroyed, closes any v3Popup and asks v3Manager to check its status;
 * v3Manager must be non-null by then.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class JoinProgressCallback implements SimpleActionCallback {
	final DontalkWebViewActivity activity;

	JoinProgressCallback(DontalkWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		if(activity.destroyed) { return; }
		if(activity.v3Popup != null) { activity.v3Popup.dismiss(); }
		activity.v3Manager.checkStatus();
	}
}
