/*
 * Handles a tap that closes the chat popup menu without a choice.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;
import android.view.View;

final class MenuDismissClickListener implements View.OnClickListener {

	final ChattingPopupMenuFragment fragment;

	MenuDismissClickListener(ChattingPopupMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.listener != null) {
			// The listener is told "no selection" with null before the popup is dismissed with no
			// result bundle.
			fragment.listener.onMenuItemSelected(null);
		}
		fragment.dismiss((Bundle) null);
	}
}
