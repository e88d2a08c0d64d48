package com.melrevik.wibeetalk.fragments;

/**
 * Hides the file box's scroll-to-top button once the scrolling has rested.
 */
final class TopButtonHideRunnable implements Runnable {
	final FileBoxPageFragment fragment;

	TopButtonHideRunnable(FileBoxPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.hideTopButton();
	}
}
