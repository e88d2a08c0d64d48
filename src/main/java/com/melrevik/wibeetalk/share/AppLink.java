package com.melrevik.wibeetalk.share;

import com.melrevik.wibeetalk.c.ShareMetaData;

/**
 * How a link opens an app on one system: the app's package, the title, the address that runs
 * it, where to install it, and the button's title and address.
 */
public class AppLink extends ShareMetaData {
	public AppLink(String os, String packageName, String title, String executeUrl, String installUrl, String buttonTitle, String buttonUrl) {
		put("os", os).put("packageName", packageName).put("title", title).put("executeUrl", executeUrl)
				.put("installUrl", installUrl).put("buttonTitle", buttonTitle).put("buttonUrl", buttonUrl);
	}
}
