/*
 * Observer on one media message that keeps its row's upload views in step with the message. Each
 * update first restores the progress layout if an upload is running while the layout is hidden,
 * then writes the current percentage. The notification value picks what follows: finish shows the
 * thumbnail, size, info and time again; cancel resets the message and records the send as failed;
 * thumbnail, send fail and send success redraw the list. Updates are ignored once the activity is
 * destroyed or the progress bar's tag is no longer this message.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;

import java.util.Observable;
import java.util.Observer;

final class UploadProgressObserver implements Observer
{
	final ChatRoomAdapter adapter;
	final NewTalkInfo info;
    /**
     * The adapter tags this bar with the talk it shows; update compares against that tag before
     * changing any view.
     */
    final ProgressBar progressBar;
	final View progressLayout;
    final TextView percentText;
	final View videoImage;
    final TextView videoSizeText;
    final View messageInfo;
    final View dateInfo;
    
	UploadProgressObserver(ChatRoomAdapter adapter, NewTalkInfo info, ProgressBar progressBar, View progressLayout, TextView percentText, View videoImage, TextView videoSizeText, View messageInfo, View dateInfo)
    {
        this.adapter = adapter;
        this.info = info;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.percentText = percentText;
        this.videoImage = videoImage;
        this.videoSizeText = videoSizeText;
        this.messageInfo = messageInfo;
        this.dateInfo = dateInfo;
    }
    
	@Override
	public final void update(Observable observable, Object data)
	{
		if ((this.adapter.activity2.destroyed) || (!this.info.equals(this.progressBar.getTag())))
        {
          return;
        }
		
		// An upload running while the layout is hidden restarts the display at 0%, hides the
		// thumbnail and size, and hides the message info.
		if ((this.info.isUploadProgressing()) && (this.progressLayout.getVisibility() == View.GONE))
        {
			this.progressBar.setProgress(0);
			this.progressLayout.setVisibility(View.VISIBLE);
			this.percentText.setVisibility(View.VISIBLE);
			this.percentText.setText("0%");
			this.videoImage.setVisibility(View.GONE);
			this.videoSizeText.setVisibility(View.GONE);
			if (this.messageInfo.getVisibility() == View.VISIBLE)
			{
				this.messageInfo.setVisibility(View.GONE);
			}
        }
		
		// The thumbnail and size are hidden on every update, even with no upload running; only the
		// finish notification shows them again. For example, 37 percent gives the text "37%" and
		// bar progress 37, out of the maximum of 100 set by the adapter.
		this.videoImage.setVisibility(View.GONE);
		this.videoSizeText.setVisibility(View.GONE);
		this.percentText.setText(this.info.getProgressPercentage() + "%");
		this.progressBar.setProgress(this.info.getProgressPercentage());
		this.progressBar.invalidate();
		
		if ("notify_update_upload_finish".equals(data))
        {
          this.videoImage.setVisibility(View.VISIBLE);
          this.videoSizeText.setVisibility(View.VISIBLE);
          this.progressLayout.setVisibility(View.GONE);
          this.messageInfo.setVisibility(View.VISIBLE);
          
          // Matches the adapter's look for a sent media row: read count hidden and trash icon
          // invisible, with the message time written out.
          View readCountText = this.dateInfo.findViewById(R.id.cnt);
          readCountText.setVisibility(View.GONE);
          
          View trash = this.messageInfo.findViewById(R.id.trash);
          trash.setVisibility(View.INVISIBLE);
          TextView textView = (TextView)this.dateInfo.findViewById(R.id.tv_chatting_room_date);
          textView.setText(ChatRoomActivity.formatMessageTime(this.adapter.activity2, this.info.getTime()));
        } else
        {
          if ("notify_update_upload_cancel".equals(data))
          {
            // Applies the same state changes as UploadCancelListener, but passes the activity
            // itself rather than its application context to setSendFailed.
            this.info.setCanceled(true);
            this.info.setUploadProgressing(false);
            this.info.setProgressPercentage(0);
            this.progressBar.setProgress(0);
            this.percentText.setText("0%");
            this.progressBar.invalidate();
            this.adapter.activity2.chatRoomManager.setSendFailed(this.adapter.activity2, this.info, true);
            if(this.adapter.activity2.listAdapter!=null){
  	    	  this.adapter.activity2.listAdapter.notifyDataSetChanged();
  	        }
          } else if ("notify_update_thumbnail".equals(data))
  		  {
            if(this.adapter.activity2.listAdapter!=null){
  	    	  this.adapter.activity2.listAdapter.notifyDataSetChanged();
  	        }
  		  } else if ("notify_update_send_fail".equals(data))
          {
        	if(this.adapter.activity2.listAdapter != null)
  	        {
  	    	  this.adapter.activity2.listAdapter.notifyDataSetChanged();
  	        }
          } else if (("notify_update_send_success".equals(data)) && (this.adapter.activity2.listAdapter != null))
          {
        	  this.adapter.activity2.listAdapter.notifyDataSetChanged();
          }
        }
	}
}
