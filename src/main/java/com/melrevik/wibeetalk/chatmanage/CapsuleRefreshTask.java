/*
 * Runs one refresh tick for a single chat row holding a timed message, reading the row view, the
 * message, the timer and the owning activity through the wrapped NewTalkRefreshTask. It does
 * nothing once the activity is destroyed. For a PUNG message it shows the seconds left and, at
 * zero, rewrites and stores the message, plays the end animation and stops the timer. For other
 * capsules it stops the timer and redraws the list once the capsule reaches a final state.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ContentValues;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.tools.ImageUtils;

/**
 * Message Capsule refresh task 
 *
 */
final class CapsuleRefreshTask implements Runnable
{
	/**
	 * Supplies every value this task reads; this task only reads its fields.
	 */
	final NewTalkRefreshTask holder;
	
	CapsuleRefreshTask (NewTalkRefreshTask task)
	{
		this.holder = task;
	}
	
	@Override
	public final void run()
	{
		if (this.holder.activity.destroyed) {
			return;
		}
		
		if (holder.activity.chatRoomManager.hasPung(this.holder.talkInfo))	// PUNG type 
		{
			NewTalkRefreshTask task = this.holder;
			ChatRoomManager manager = task.activity.chatRoomManager;
			
			TextView bombTextView = (TextView) task.view.findViewById(R.id.pung_content_bomb);
			// An untagged row view ends the tick without any display change.
			if (task.view.getTag() == null)
			{
				return;
			}
			
			if ("deleted".equals(task.talkInfo.getType()))	// ignore if PUNG deleted 
			{
				return;
			}
			
			if (bombTextView != null)
			{
				View pung_content_end = task.view.findViewById(R.id.pung_content_end);
				if (pung_content_end == null)
				{
					return;
				}
				
				// Only exactly zero ends the PUNG; any other value, negative included, is shown as
				// the countdown.
				int remaining = ChatRoomManager.getPungRemainingSeconds(task.talkInfo);
				if (remaining == 0)
				{
					// PUNG End Notification 
					task.talkInfo.setMessage(task.activity.getString(R.string.pung_message));
					task.talkInfo.setImageUrl(null);
					ContentValues values = new ContentValues();
					values.put(MessageContract.textKey, task.talkInfo.getMessage());
					values.put(MessageContract.imageUrlKey, task.talkInfo.getImageUrl());
					TalkLoader.insertTalk(task.activity, task.talkInfo);
					
					// The parent row loses its bubble background and padding so only the end
					// animation remains visible.
					View parentView = (View)task.view.getParent();
					parentView.setBackgroundResource(0);
					parentView.setPadding(0,0,0,0);
					bombTextView.setVisibility(View.GONE);
					pung_content_end.setVisibility(View.VISIBLE);
					// The same drawable instance is attached first and then started, so the
					// running animation is the one on screen.
					AnimationDrawable frameAnimation = (AnimationDrawable)task.activity.getResources().getDrawable(R.drawable.dontalk_pungmessage_pung_small_animation);
					ImageUtils.setBackgroundCompat(pung_content_end, frameAnimation);
					// Start the animation.
					frameAnimation.start();
					
					// Stop refresh task 
					task.activity.stopRefreshTask(task.view, task.timer);      
					bombTextView.setText("0");
					return;
				} else
				{
					bombTextView.setText(String.valueOf(remaining));
					bombTextView.setVisibility(View.VISIBLE);
					pung_content_end.setVisibility(View.GONE);
				}
			}
			return;
		} else if (this.holder.talkInfo.getTimeCapsule() != null)	// other capsule types
		{
			NewTalkRefreshTask task = this.holder;
			if (task.view.getTag() == null)
			{
				return;
			}
			
			// These two states end refreshing at once, and the adapter redraw lets the row be
			// rebuilt for that state.
			if ("real".equals(task.talkInfo.getTimeCapsule()) || "opened".equals(task.talkInfo.getTimeCapsule()))
			{
				task.activity.stopRefreshTask(task.view, task.timer);              
				if(task.activity.listAdapter != null){
					task.activity.listAdapter.notifyDataSetChanged();
				}
				return;
			}
				
	    	String ret = ChatRoomActivity.getCapsuleState(task.activity, task.talkInfo.getTimeCapsule());
		    // A stored "done" value or a computed "over" state stops the timer; any other result
		    // leaves it running so the next tick checks again.
		    if ("done".equals(task.talkInfo.getTimeCapsule()) || "over".equals(ret))
	        {
	        	// capsule is done or over - stop refresh task 
				task.activity.stopRefreshTask(task.view, task.timer);              
		        if(task.activity.listAdapter != null){
		        	task.activity.listAdapter.notifyDataSetChanged();
		        }
	        }
			return;
		}
	}
}
