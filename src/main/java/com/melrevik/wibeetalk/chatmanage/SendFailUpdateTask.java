/*
 * Runs on the main thread after a failed publish: for result 10003 both image URLs are set to
 * "expired" first, then the talk is stored as send-failed and its observers are notified.
 */
package com.melrevik.wibeetalk.chatmanage;

final class SendFailUpdateTask implements Runnable {

	final PublishFailTask parent;
	
	SendFailUpdateTask(PublishFailTask parent) {
		this.parent = parent;
	}
	
	public final void run() {
        if (this.parent.resultCode == 10003){
            this.parent.talk.setThumbUrl("expired");
            this.parent.talk.setImageUrl("expired");
        }
		ChatRoomManager.getInstance(this.parent.listener.context).setSendFailed(this.parent.listener.context, this.parent.talk, true);
		
		String notifyObserverType = "notify_update_send_fail";
		this.parent.talk.notifyObservers(notifyObserverType);
	}
}
