/*
 * Serializable audio or video metadata: type, file size and media time, built from a parsed JSON
 * map or set through setters.
 */
package com.melrevik.wibeetalk.domains;

import com.melrevik.wibeetalk.Global;

import java.io.Serializable;
import java.util.Map;

public class MediaInfo implements Serializable {

	private static final long serialVersionUID = -7877456115586337056L;

	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_VIDEO = "video";

	String mediaType;
	/**
	 * -1 marks a size or time that was never provided, so 0 remains a real value.
	 */
	long fileSize = -1;
	long mediaTime = -1;

	public MediaInfo() {
	}

	/**
	 * A null map returns with the defaults; each key that is present is copied, with fileSize and
	 * mediaTime converted through Global.Long, so absent keys leave -1.
	 */
	public MediaInfo(Map<String, Object> cojson) {
		if (null == cojson) {
			return;
		}

		if (cojson.containsKey("mediaType")) {
			this.mediaType = cojson.get("mediaType").toString();
		}

		if (cojson.containsKey("fileSize")) {
			this.fileSize = Global.Long(cojson.get("fileSize"));
		}

		if (cojson.containsKey("mediaTime")) {
			this.mediaTime = Global.Long(cojson.get("mediaTime"));
		}
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getMediaTime() {
		return mediaTime;
	}

	public void setMediaTime(long mediaTime) {
		this.mediaTime = mediaTime;
	}
}
