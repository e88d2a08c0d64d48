/*
 * TimeLineRefreshListener calls onLoadMore just before a pull refresh and onLoadFinished right
 * after it.
 */
package com.melrevik.wibeetalk.moim.view;

public interface TimeLineLoadingListener {
	void onLoadMore();
	void onLoadFinished();
}
