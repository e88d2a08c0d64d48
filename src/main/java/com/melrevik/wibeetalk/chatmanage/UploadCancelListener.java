/*
 * Click handler on an upload's cancel button. It aborts the file upload, marks the message
 * canceled with 0 progress, records the send as failed and redraws the list. If the upload flag is
 * already off, the talk with the same ckey is first removed from the room's cached list in the
 * chat room manager.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class UploadCancelListener implements View.OnClickListener
{
	final NewTalkInfo info;
	final ChatRoomAdapter adapter;
    
	UploadCancelListener(ChatRoomAdapter adapter, NewTalkInfo info)
    {
        this.adapter = adapter;
        this.info = info;
    }
	
	@Override
	public final void onClick(View view)
	{
		// When Global.canClick refuses a tap, nothing is changed.
		if (!Global.canClick()) 
		{
			return;
		}
		
	    if (!this.info.isUploadProgressing())
	    {
	    	ChatRoomManager manager = this.adapter.activity2.chatRoomManager;
	    	this.adapter.activity2.getApplicationContext();
	    	String roomIdx = this.adapter.activity2.getRoomIdx();
	    	NewTalkInfo info = this.info;
	    	
	    	if ((roomIdx != null) && (info != null) && (manager.talksByRoom != null))
	    	{
	    		ArrayList list = (ArrayList)manager.talksByRoom.get(roomIdx);
	    		if (list != null)
	    		{
	    			Iterator iterator = list.iterator();
	    			while (iterator.hasNext())
	    			{
	    				NewTalkInfo talk = (NewTalkInfo)iterator.next();
	    				// Talks are matched by ckey, so a null ckey removes nothing. Breaking
	    				// right after the removal stops the iterator from advancing over a changed
	    				// list, which would throw ConcurrentModificationException.
	    				if ((info.getCkey() == null) || (!info.getCkey().equals(talk.getCkey())))
	    				{
	    					continue;
	    				}
	    				list.remove(talk);
	    				break;
	    			}
	    		}
	    	}
	    }
	    
	    // These steps run whether or not the upload was still in progress.
	    Global.abortFileUpload(this.adapter.activity2.getApplicationContext(), this.info);
	    this.info.setCanceled(true);
	    this.info.setUploadProgressing(false);
	    this.info.setProgressPercentage(0);
	    this.adapter.activity2.chatRoomManager.setSendFailed(this.adapter.activity2.getApplicationContext(), this.info, true);
	    if(this.adapter.activity2.listAdapter!=null){
	    	this.adapter.activity2.listAdapter.notifyDataSetChanged();
	    }
	}
}
