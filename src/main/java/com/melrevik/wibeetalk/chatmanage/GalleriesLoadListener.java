/*
 * Signals, without data, that galleryChats is ready; GalleryLoadCallback or loadGalleries call it.
 */
package com.melrevik.wibeetalk.chatmanage;

public abstract interface GalleriesLoadListener {
	public abstract void onGalleriesLoaded();
}
