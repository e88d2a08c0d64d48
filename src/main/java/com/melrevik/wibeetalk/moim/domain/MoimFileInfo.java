package com.melrevik.wibeetalk.moim.domain;

/**
 * Storage keys of an uploaded moim profile image and its thumbnail.
 */
public class MoimFileInfo {
	String storageKey;
	String storageThumbnailKey;

	public void setStorageKey(String storageKey) {
		this.storageKey = storageKey;
	}

	public void setStorageThumbnailKey(String storageThumbnailKey) {
		this.storageThumbnailKey = storageThumbnailKey;
	}
}
