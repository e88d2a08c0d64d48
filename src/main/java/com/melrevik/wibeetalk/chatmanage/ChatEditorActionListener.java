/*
 * Sends the typed message when the keyboard's send action fires. It returns false even after
 * sending, which reports the action as not handled and leaves it to the editor's default handling.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ChatEditorActionListener implements TextView.OnEditorActionListener {

	final ChatRoomActivity activity;

	ChatEditorActionListener(ChatRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND)
		{
			activity.sendMessage();
		}

		return false;
	}
	
}
