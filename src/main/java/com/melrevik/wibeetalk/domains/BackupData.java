/*
 * Describes one backup entry: owner, file key and size, origin OS and device, and created and
 * expire times kept as strings.
 */
package com.melrevik.wibeetalk.domains;

public class BackupData {

	public static final int BACKUP_OS_TYPE_ANDROID = 0;
	public static final int BACKUP_OS_TYPE_IOS = 1;
	public static final int BACKUP_OS_TYPE_WINDOWS = 2;
	public static final int BACKUP_OS_TYPE_MAC = 3;

	public static final String BACKUP_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public String useridx;
	public String fileKey;
	public String fileSize;
	public int osType;
	public String deviceKey;
	public String created;
	public String expire;

	public BackupData() {
		this.useridx = null;
		this.fileKey = null;
		this.fileSize = null;
		// A new entry defaults to the Android OS type (0) rather than leaving the field unset.
		this.osType = BackupData.BACKUP_OS_TYPE_ANDROID;
		this.deviceKey = null;
		this.created = null;
		this.expire = null;
	}
}
