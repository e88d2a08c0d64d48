/*
 * Callbacks for paged loading: a start notice, then the loaded page number.
 */
package com.melrevik.wibeetalk.chatmanage;

public abstract interface PageLoadListener {
	public abstract void onStart();

	public abstract void onPageLoaded(int page);
}
