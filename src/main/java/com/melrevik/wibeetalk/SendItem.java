package com.melrevik.wibeetalk;

/**
 * One talk queued by PostSendFriendSelectActivity for forwarding, with the SendState of its
 * media.
 */
final class SendItem {
	final PostSendFriendSelectActivity activity;
	final NewTalkInfo talkInfo;
	int type;

	SendItem(PostSendFriendSelectActivity activity, NewTalkInfo talkInfo, int type) {
		this.activity = activity;
		this.talkInfo = talkInfo;
		this.type = type;
	}
}
