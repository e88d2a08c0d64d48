/*
 * Lets the page start the user data upload by posting SendUserDataRunnable to the activity
 * handler, and ignores the call once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.webkit.JavascriptInterface;

public final class UserDataJavascriptInterface {

	final DontalkWebViewActivity activity;

	public UserDataJavascriptInterface(final DontalkWebViewActivity activity) {
		super();

		this.activity = activity;
	}

	@JavascriptInterface
	public final void sendUserData() {
		if (this.activity.destroyed)
			return;
		
		this.activity.handler.post(new SendUserDataRunnable(this));
	}

}
