/*
 * Runs on the main thread after a successful publish: ChatRoomManager records the talk, updates
 * read status with the room's user indices when hasDropOutUser is true, and observers then get
 * "notify_update_send_success".
 */
package com.melrevik.wibeetalk.chatmanage;

final class UpdateSuccessTask implements Runnable {

	final PublishSuccessTask parent;

	UpdateSuccessTask(PublishSuccessTask parent) {
		this.parent = parent;
	}

	public final void run() {

		ChatRoomManager chatManager = ChatRoomManager.getInstance(this.parent.listener.context);

		chatManager.publishChat(this.parent.listener.context, this.parent.talk);
		
		if(chatManager.hasDropOutUser(this.parent.listener.context, this.parent.talk.getRoomIdx()) == true)
		{
			chatManager.updateReadStatus(this.parent.listener.context, this.parent.talk.getRoomIdx(), 
					chatManager.getRoomByIdx(this.parent.talk.getRoomIdx()).getUsersidxFromName(),
					this.parent.talk
					);
		}

		String notifyObserverType = "notify_update_send_success";
		this.parent.talk.notifyObservers(notifyObserverType);
	}
}
