/*
 * Receives the approximate pixel scroll offset computed by TimeLineScrollListener.
 */
package com.melrevik.wibeetalk.moim.view;

public interface ScrollPositionListener {
	void onScrolled(int position);
}
