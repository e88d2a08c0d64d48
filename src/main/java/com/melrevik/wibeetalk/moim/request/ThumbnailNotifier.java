/*
 * Runnable that, when run, sends the "notify_update_thumbnail" message to the observers of the
 * PostFileInfo it was given.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class ThumbnailNotifier implements Runnable {

	final PostCache owner;

	final PostFileInfo fileInfo;

	ThumbnailNotifier(PostCache postCache, PostFileInfo info) {
		owner = postCache;
		fileInfo = info;
	}

	@Override
	public final void run() {
		fileInfo.notifyObservers("notify_update_thumbnail");
	}
}
