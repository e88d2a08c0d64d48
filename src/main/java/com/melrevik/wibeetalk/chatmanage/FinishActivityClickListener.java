/*
 * Click handler that finishes the capsule message activity it was built with, closing that screen.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {

	final CapsuleMessageActivity activity;
	
	FinishActivityClickListener(CapsuleMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
