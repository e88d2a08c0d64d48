package com.melrevik.wibeetalk.domains;

/**
 * One banner: its picture, background colour, and where a tap leads (a page, or an app to
 * install).
 */
public class Banner {
	private String imageUrl;
	private String bgColor;
	private String actionUrl;
	private String installUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public String getInstallUrl() {
		return installUrl;
	}
}
