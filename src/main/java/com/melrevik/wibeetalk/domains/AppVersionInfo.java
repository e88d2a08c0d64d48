/*
 * Holds Android version fields and a store link; the constructor starts strings as null and counts
 * as zero.
 */
package com.melrevik.wibeetalk.domains;

public class AppVersionInfo {

	public String android_ver;
	public int android_fu_num;
	public int android_num;
	public String google_store_url; 

	public AppVersionInfo() {
		this.android_ver = null;
		this.android_fu_num = 0;
		this.android_num = 0;
		this.google_store_url = null;
	}
}
