/*
 * On the main thread, queues a talk whose publish failed through ChatManager, using the listener's
 * context.
 */
package com.melrevik.wibeetalk.chatmanage;

final class PublishFailureRunnable implements Runnable {

	final PublishResultListener owner;

	PublishFailureRunnable(PublishResultListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ChatManager.getInstance(owner.context).queueTalk(owner.context, owner.info);
	}
}
