/*
 * Holds a file-box limit on type, size and time as unparsed strings; its constructor and fields
 * are package-private, so only this package creates and fills it.
 */
package com.melrevik.wibeetalk.file;

public class FileBoxSetting {

	/**
	 * Key strings named for the three limits; nothing in this class reads them.
	 */
	static final String FILE_BOX_SETTING_SIZE = "file_box_limit_size";
	static final String FILE_BOX_SETTING_TIME = "file_box_limit_time";
	static final String FILE_BOX_SETTING_TYPE = "file_box_limit_type";

	String limitFileType = null;
	String limitFileSize = null;
	String limitFileTime = null;

	FileBoxSetting() {

	}

	public String getLimittedType() {
		return limitFileType;
	}

	public String getLimitedSize() {
		return limitFileSize;
	}

	public String getLimitedTime() {
		return limitFileTime;
	}
}
