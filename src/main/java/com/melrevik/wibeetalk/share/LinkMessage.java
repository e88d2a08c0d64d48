package com.melrevik.wibeetalk.share;

import com.melrevik.wibeetalk.c.ShareMessageBuilder;

/**
 * A message to share with app links, built by the share module's message builder.
 */
public class LinkMessage {
	final ShareMessageBuilder builder = new ShareMessageBuilder();

	public LinkMessage setText(String text) {
		builder.setMessage(text);
		return this;
	}

	public LinkMessage addAppLink(AppLink link) {
		builder.addMetaData(link);
		return this;
	}
}
