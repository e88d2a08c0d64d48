/*
 * Touch listener on chat rows that tells the activity the chat list was touched when a finger
 * lifts.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.MotionEvent;
import android.view.View;

final class ChatListTouchListener implements View.OnTouchListener
{
	final ChatRoomAdapter adapter;
	
	ChatListTouchListener(ChatRoomAdapter adapter)
    {
        this.adapter = adapter;
    }
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		// Masking with 0xFF keeps the action code, and 1 is MotionEvent.ACTION_UP; returning false
		// leaves the event to the row and list.
		if ((event.getAction() & 0xFF) == 1)
		{
			adapter.activity2.onChatListTouched();
		}
		
		return false;
	}
}
