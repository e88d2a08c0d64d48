/*
 * The delayed half of DelayedActionClickListener, running the activity's input-area touch handling
 * when it fires.
 */
package com.melrevik.wibeetalk.chatmanage;

final class DelayedActionRunnable implements Runnable {

	final DelayedActionClickListener parent;

	DelayedActionRunnable(DelayedActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.onInputAreaTouched();
	}
	
}
