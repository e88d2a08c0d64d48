/*
 * When the menu dialog is dismissed, turns swiping on the photo pager back on. If the activity has
 * already been destroyed, it returns without touching any views.
 */
package com.melrevik.wibeetalk;

import android.content.DialogInterface;

final class OnDismissRefresh implements DialogInterface.OnDismissListener {
	final PhotoDetailMenuClickListener owner;
	OnDismissRefresh(PhotoDetailMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (owner.activity.destroyed) {
			return;
		}
		owner.activity.photoPager.setSwipeEnabled(true);		
	}
}
