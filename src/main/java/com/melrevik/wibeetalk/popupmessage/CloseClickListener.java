/*
 * Click handler that closes its popup activity through finish, which also clears the application's
 * ready flag.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final PopupMessageActivity activity;
	
	CloseClickListener(PopupMessageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
