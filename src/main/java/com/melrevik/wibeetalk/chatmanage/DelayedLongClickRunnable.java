/*
 * The delayed half of DelayedLongClickListener, calling the activity's input-area touch handler
 * when it runs.
 */
package com.melrevik.wibeetalk.chatmanage;

final class DelayedLongClickRunnable implements Runnable {

	final DelayedLongClickListener parent;

	DelayedLongClickRunnable(DelayedLongClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.onInputAreaTouched();
	}
	
}
