/*
 * Storage and CDN settings from the server: S3 host, buckets, access credentials and content URLs,
 * all plain public strings.
 */
package com.melrevik.wibeetalk.domains;

/* Aws S3 설정 번호등을 저장 하고있는 단위 데이터
 */
public class SettingsInfo {	
	public String AWS_HOST;
	public String AWS_LOG_BUCKET;
	public String AWS_PICTURE_BUCKET;
	public String AWS_PROFILE_HOST;
	public String AWS_PROFILE_BUCKET;
	public String AWS_FILEBOX_BUCKET;
	public String AWS_BACKUPCHATDATA_BUCKET;
	public String DONTALK_FILEBOX_CDN;
	public String DONTALK_CDN;
	public String WIBEE_BACKUPCHATDATA_CDN;
	/**
	 * S3 credentials arrive in this response and stay in memory as plain fields.
	 */
	public String AWS_S3_ACCESS_KEY_ID;
	public String AWS_S3_SECRET_KEY;
	public String WIBEE_CONTENTS_TAB_URL;
	public String AWS_MOIMSTATIC_BUCKET;
	public String WIBEE_MOIM_STATIC_CDN;
	public String AWS_MOIMPOSTS_BUCKET;
	public String WIBEE_MOIM_POSTS_CDN;
}
