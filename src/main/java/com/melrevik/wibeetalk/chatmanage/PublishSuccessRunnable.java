/*
 * After a publish succeeds, records the chat in ChatManager, updates read status only when the
 * room has a dropped-out user, and then tells the activity the talk was published.
 */
package com.melrevik.wibeetalk.chatmanage;

final class PublishSuccessRunnable implements Runnable {

	final PublishResultListener owner;

	PublishSuccessRunnable(PublishResultListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ChatManager.getInstance(owner.context).publishChat(owner.activity, owner.info);

		if (ChatManager.getInstance(owner.context).hasDropOutUser(owner.context, owner.info.getRoomIdx()) == true) {
			ChatManager.getInstance(owner.context).updateReadStatus(owner.context, owner.info.getRoomIdx(), owner.activity.userIdx, owner.info);
		}

		owner.activity.onTalkPublished(owner.info);
	}
}
