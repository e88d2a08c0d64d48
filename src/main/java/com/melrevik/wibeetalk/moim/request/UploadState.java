package com.melrevik.wibeetalk.moim.request;

/**
 * States of a post upload, as PostUploadManager steps through them and its listeners see them.
 * Values start at 1; MoimPostUploadView maps each to its display through UploadStateSwitch.
 */
public final class UploadState {
	public static final int INITIAL = 1;
	public static final int IDLE = 2;
	public static final int ATTACHING = 3;
	public static final int ATTACH_DONE = 4;
	public static final int UPLOADING = 5;
	public static final int UPLOAD_DONE = 6;
	public static final int POSTING = 7;
	public static final int POSTED = 8;
	public static final int FAILED = 9;
	public static final int RESUMED = 10;
	/**
	 * The manager reports a finished post as POSTED; listeners that wait for COMPLETED see it.
	 */
	public static final int COMPLETED = POSTED;

	private UploadState() {
	}
}
