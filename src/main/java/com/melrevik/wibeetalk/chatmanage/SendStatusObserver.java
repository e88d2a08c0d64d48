/*
 * Observer on one message that switches its row to the failed look when told the send failed, and
 * redraws the list on a send success. It acts only while the activity is alive and the failure
 * icon's tag is still this message, so a row reused for another message is left alone.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.Observable;
import java.util.Observer;

final class SendStatusObserver implements Observer
{
	final ChatRoomAdapter adapter;
	final NewTalkInfo info;
    final View failureView;
	final View infoView;
    final View progressView;
    
	SendStatusObserver(ChatRoomAdapter adapter, NewTalkInfo info, View failureView, View infoView, View progressView)
    {
        this.adapter = adapter;
        this.info = info;
        this.failureView = failureView;
        this.infoView = infoView;
        this.progressView = progressView;
    }
    
	@Override
	public final void update(Observable observable, Object data)
	{
		// The adapter tags the failure icon with the talk for rows not yet failed, so this
		// equality holds only while the row still shows this message.
		if ((adapter.activity2.destroyed) || (!this.info.equals(this.failureView.getTag())))
        {
          return;
        }
		
		if ("notify_update_send_fail".equals(data))
        {
			this.failureView.setVisibility(View.VISIBLE);
			this.infoView.setVisibility(View.INVISIBLE);
			this.progressView.setVisibility(View.GONE);
 
			// As for rows bound as failed, the tag becomes the ckey, so the retry handler receives
			// the message key.
			this.failureView.setTag(this.info.getCkey());
			this.failureView.setOnClickListener(new SendStatusRetryListener(this));
        } else if (("notify_update_send_success".equals(data)) && (adapter.activity2.listAdapter != null))
        {
        	adapter.activity2.listAdapter.notifyDataSetChanged();
        }
	}
}
