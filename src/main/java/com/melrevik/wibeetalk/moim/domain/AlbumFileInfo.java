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

	public String getAttachKey() {
		return attachKey;
	}

	public void setAttachKey(String attachKey) {
		this.attachKey = attachKey;
	}

	public String getAttachKeyThumb() {
		return attachKeyThumb;
	}

	public void setAttachKeyThumb(String attachKeyThumb) {
		this.attachKeyThumb = attachKeyThumb;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUseridx() {
		return useridx;
	}

	public void setUseridx(String useridx) {
		this.useridx = useridx;
	}
}
