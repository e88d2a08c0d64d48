/*
 * Finishes the image capsule screen when the view this listener is attached to is clicked.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class CapsuleImageCloseListener implements View.OnClickListener {
	final CapsuleMessageActivityForImage activity;
	
	CapsuleImageCloseListener(CapsuleMessageActivityForImage activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
