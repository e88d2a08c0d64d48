/*
 * Forwards a dismiss callback's onDone to the owning listener's activity, telling it the popup was
 * dismissed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.DismissCallback;

final class CloseCallbackAdapter implements DismissCallback {

	final PopupMessageClickListener owner;

	CloseCallbackAdapter(PopupMessageClickListener listener) {
		owner = listener;
	}

	@Override
	public final void onDone() {
		owner.activity.onPopupDismissed();
	}

}
