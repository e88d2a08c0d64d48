package com.melrevik.wibeetalk.userobject;

/**
 * One profile photo or moving picture of a user: the file key, its thumbnail keys and the media
 * type (0 a photo, 1 a moving picture).
 */
public class MultiProfile {
	private String profileKey;
	private String thumbnail;
	private String smallThumbnail;
	private int mediaType;

	public String getProfileKey() {
		return profileKey;
	}

	public void setProfileKey(String profileKey) {
		this.profileKey = profileKey;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getSmallThumbnail() {
		return smallThumbnail;
	}

	public void setSmallThumbnail(String smallThumbnail) {
		this.smallThumbnail = smallThumbnail;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
}
