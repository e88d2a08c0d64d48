/*
 * Runnable that marks the photo pager's current page as playing in the adapter, but only when the
 * video profile auto-play preference equals 1. It reaches the activity through three levels of
 * owner fields.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class DelayedRetryTask implements Runnable {
	final PhotoSelectRunnable owner;
	DelayedRetryTask(PhotoSelectRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		PreferenceStore.getInstance();
		if (PreferenceStore.getVideoProfileAutoPlay(owner.parent.parent.host.activity)==1) {
			owner.parent.parent.host.activity.photoAdapter.setPlayingPosition(owner.parent.parent.host.activity.photoPager.getCurrentItem());
		}
	}
}
