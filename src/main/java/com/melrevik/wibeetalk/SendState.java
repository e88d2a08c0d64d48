package com.melrevik.wibeetalk;

/**
 * Where the media of an item to forward stands, as PostSendFriendSelectActivity.checkSendState
 * decides it: what must be done before the item can be sent again.
 */
public final class SendState {
	/** No media: the item is sent as it is. */
	public static final int NONE = 0;
	/** Not checked yet. */
	public static final int PENDING = 1;
	/** The media is already on the server: the objects are copied there under new names. */
	public static final int UPLOADED = 2;
	/** The media is in the local chat file cache: it is copied and uploaded. */
	public static final int CHAT_FILE_CACHED = 3;
	/** The image is in the image loader's cache: it is moved out and uploaded. */
	public static final int IMAGE_CACHED = 4;
	/** The attached file was downloaded: it is sent again through FileInfoManager. */
	public static final int FILE_DOWNLOADED = 5;
	/** The media is nowhere to be had: the item can't be sent. */
	public static final int MISSING = 6;
	/** Preparing the item failed. */
	public static final int FAILED = -1;

	private SendState() {
	}
}
