/*
 * A notice with a link URL, a title and a message text.
 */
package com.melrevik.wibeetalk.domains;

public class NoticeInfo {

	public String url;
	public String title;
	public String message;	

}
