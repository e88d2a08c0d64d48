/*
 * Click handler on a whisper's recipient label. It opens the recipient list only when the
 * message's sender is among the activity's member ids; otherwise the click does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import java.util.ArrayList;

final class WhisperRecipientsClickListener implements View.OnClickListener
{
	final String sender;
	final ChatRoomAdapter adapter;
	final ArrayList receivers;
	
	WhisperRecipientsClickListener(ChatRoomAdapter adapter, String sender, ArrayList receivers)
    {
        this.adapter = adapter;
        this.sender = sender;
        this.receivers = receivers;
    }
	
	@Override
	public final void onClick(View view)
	{
		if (!this.adapter.activity2.memberIds.contains(this.sender))
		{
			return;
		}
		
		this.adapter.activity2.showWhisperRecipients(this.receivers);
	}
}
