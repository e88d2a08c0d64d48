/*
 * Click handler on a failed message's icon; it passes the clicked view, whose tag holds the
 * message ckey, to the activity's clickRetry.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class SendFailRetryListener implements View.OnClickListener
{
	final ChatRoomAdapter adapter;
	
	SendFailRetryListener(ChatRoomAdapter adapter)
    {
        this.adapter = adapter;
    }
	
	@Override
	public final void onClick(View view)
	{
		this.adapter.activity2.clickRetry(view);
	}
}
