/*
 * Sends a link message by passing its builder to the shared launcher, rethrowing any
 * ShareException as a LinkException.
 */
package com.melrevik.wibeetalk.share;

import android.content.Context;

import com.melrevik.wibeetalk.c.ShareException;
import com.melrevik.wibeetalk.c.ShareLauncher;

/**
 * Sends a link message through the share module's launcher.
 */
public final class LinkSender {
	static final LinkSender instance = new LinkSender();

	public static LinkSender getInstance() {
		return instance;
	}

	public void send(Context context, LinkMessage message) throws LinkException {
		try {
			ShareLauncher.getInstance().share(context, message.builder);
		} catch (ShareException e) {
			// The ShareException stays as the cause, so its details remain reachable.
			throw new LinkException(e);
		}
	}
}
