/*
 * Click handler for the re-login alert screen that moves the user on through navigateToMainMenu.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ReLoginClickListener implements View.OnClickListener {
	final DontalkReLoginAlertActivity activity;
	
	ReLoginClickListener( DontalkReLoginAlertActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( View v ) {
		activity.navigateToMainMenu();
	}
}
