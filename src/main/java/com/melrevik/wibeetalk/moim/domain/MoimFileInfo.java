package com.melrevik.wibeetalk.moim.domain;

/**
 * Storage keys of an uploaded moim profile image and its thumbnail.
 */
public class MoimFileInfo {
	String storageKey;
	String storageThumbnailKey;

	public String getStorageKey() {
		return storageKey;
	}

	public void setStorageKey(String storageKey) {
		this.storageKey = storageKey;
	}

	public String getStorageThumbnailKey() {
		return storageThumbnailKey;
	}

	public void setStorageThumbnailKey(String storageThumbnailKey) {
		this.storageThumbnailKey = storageThumbnailKey;
	}
}
