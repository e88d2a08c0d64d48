/*
 * Click handler that closes the alarm sound selection screen by finishing it, whatever view was
 * clicked.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class AlarmSoundCloseListener implements View.OnClickListener {
	final AlarmSoundSelectActivity activity;
	
	AlarmSoundCloseListener( AlarmSoundSelectActivity activity ) {
		this.activity = activity;
	}

	@Override
	public final void onClick( View v ){
		activity.finish();
	}
}
