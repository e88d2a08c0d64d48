package com.melrevik.wibeetalk;

/**
 * Kinds of a room's stored media that ChatRoomFiles removes: the talk type they are saved under
 * and the column of their file name.
 */
public enum ChatRoomFileType {
	IMAGE("image", MessageContract.imageUrlKey),
	VIDEO("video", MessageContract.videoUrlKey);

	final String talkType;
	final String urlColumn;

	ChatRoomFileType(String talkType, String urlColumn) {
		this.talkType = talkType;
		this.urlColumn = urlColumn;
	}
}
