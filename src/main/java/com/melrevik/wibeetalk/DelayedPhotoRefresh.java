/*
 * Runnable that marks the photo pager's current page as the playing one in the photo adapter. It
 * reads the page position when it runs, not when it is posted.
 */
package com.melrevik.wibeetalk;

final class DelayedPhotoRefresh implements Runnable {
	final PhotoDetailResultHandler parent;
	DelayedPhotoRefresh(PhotoDetailResultHandler parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.activity.photoAdapter.setPlayingPosition(parent.activity.photoPager.getCurrentItem());
	}
}
