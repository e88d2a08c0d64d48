/*
 * Server setting block holding a single time string.
 */
package com.melrevik.wibeetalk.domains;

public class ServerSettingInfo {
	public String time;
}
