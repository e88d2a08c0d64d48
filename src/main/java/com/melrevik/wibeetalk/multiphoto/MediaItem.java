package com.melrevik.wibeetalk.multiphoto;

/**
 * One picked photo or video (media type 0 photo, 1 video) with its remote key and local path.
 */
public final class MediaItem {
	private int mediaType;
	private String photoUrl;
	private String photoPath;
	private String videoUrl;
	private String videoPath;

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
}
