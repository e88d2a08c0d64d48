/*
 * Read-only holder for one album photo or video: file and thumbnail keys, type, creation time,
 * owner and post index.
 */
package com.melrevik.wibeetalk.moim.domain;

/**
 * One photo or video of a moim album.
 */
public class AlbumFileInfo {
	String attachKey;
	String attachKeyThumb;
	int fileType;
	String created;
	String useridx;
	/**
	 * Starts at -1 and keeps that value unless filled in.
	 */
	long postIdx = -1;

	public String getAttachKey() {
		return attachKey;
	}

	public String getAttachKeyThumb() {
		return attachKeyThumb;
	}

	public int getFileType() {
		return fileType;
	}

	public String getCreated() {
		return created;
	}

	public String getUseridx() {
		return useridx;
	}

	public long getPostIdx() {
		return postIdx;
	}
}
