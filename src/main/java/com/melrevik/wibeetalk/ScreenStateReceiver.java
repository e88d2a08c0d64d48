package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MyApplication: when the screen goes off, the lock screen is put up (if a lock
 * password is set) so that it shows when the screen comes back.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
	final MyApplication application;

	ScreenStateReceiver(MyApplication application) {
		this.application = application;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			MyApplication.onDeviceWake(application);
		}
	}
}
