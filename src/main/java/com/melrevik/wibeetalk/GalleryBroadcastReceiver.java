/*
 * Redraws the gallery grid on any broadcast it receives, unless the activity has already marked
 * itself destroyed, in which case the event is dropped.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A friend reload redraws the gallery's cells.
 */
final class GalleryBroadcastReceiver extends BroadcastReceiver {
	final GalleryActivity activity;

	GalleryBroadcastReceiver(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.destroyed) {
			return;
		}
		activity.refreshGrid();
	}
}
