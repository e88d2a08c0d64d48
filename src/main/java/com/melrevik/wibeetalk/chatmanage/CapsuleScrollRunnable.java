/*
 * Posted by CapsuleSettingClickListener to scroll the capsule strip to a precomputed offset and
 * reselect the stored capsule time; it does nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

final class CapsuleScrollRunnable implements Runnable {

	final CapsuleSettingClickListener parent;
	final int offset;

	CapsuleScrollRunnable(CapsuleSettingClickListener parent, int offset) {
		this.parent = parent;
		this.offset = offset;
	}

	@Override
	public void run() {
		if (parent.activity.destroyed) {
			return;
		}
		parent.capsuleScroll.scrollTo(offset, 0);
		parent.activity.selectCapsuleTime(parent.activity.capsuleTime);
	}
	
}
