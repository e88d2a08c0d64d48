package com.melrevik.wibeetalk;

/**
 * One send still to do: an item and the index of the room (text) it goes to.
 */
final class SendRequest {
	final PostSendFriendSelectActivity activity;
	final String text;
	final SendItem item;

	SendRequest(PostSendFriendSelectActivity activity, String text, SendItem item) {
		this.activity = activity;
		this.text = text;
		this.item = item;
	}
}
