/*
 * On a click, builds an "exit" action bundle carrying the popup's position and dismisses the chat
 * popup menu with it.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Bundle;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ExitMenuClickListener implements View.OnClickListener {

	final ChattingPopupMenuFragment fragment;

	ExitMenuClickListener(ChattingPopupMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		Bundle data = new Bundle();
		data.putString("action", "exit");
		// The "pos" entry lets the receiver tell which item the exit applies to.
		data.putInt("pos", fragment.position);
		fragment.dismiss(data);
	}
}
