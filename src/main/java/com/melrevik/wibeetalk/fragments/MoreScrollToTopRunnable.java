/*
 * Runnable that smoothly scrolls the More fragment's list to its first row; listView must be set
 * when it runs.
 */
package com.melrevik.wibeetalk.fragments;

final class MoreScrollToTopRunnable implements Runnable {

	final MoreFragment fragment;
	MoreScrollToTopRunnable(MoreFragment frag) {
		this.fragment = frag;
	}
	@Override
	public void run() {
		fragment.listView.smoothScrollToPosition(0);
	}

}
