/*
 * Builds rows of the chat room list: invite and announce rows, and message rows drawn on the local
 * user's side. getView picks a layout by message type, then fills the whisper label, bubble
 * background, send status, theme colors and upload progress, attaching observers to the message so
 * later status and progress changes update that row. Because rows are reused, each binding first
 * drops the message's previous observers and strips the old chat container from a reused view.
 * Views returned by the type branches are recorded by weak reference so recycleViews can later
 * pass them all to GeneralUtils.recycleView.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ChatRoomAdapter extends ChatMessageAdapter
{
	/**
	 * Kept with its concrete type because rows come from its view helpers and read its destroyed
	 * flag and roomTheme.
	 */
	final ChatRoomActivity activity2;
	/**
	 * Only grows: a reused view is added again each time it is bound, so one view can appear
	 * several times.
	 */
	private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();
	
	public ChatRoomAdapter(ChatRoomActivity activity, ArrayList items)
	{
		super(activity, items);
	    this.activity2 = activity;
	}
	
	@Override
	public final void recycleViews()
    {
        // Views already collected come back from get() as null and are passed on as null.
        Iterator iterator = this.viewRefs.iterator();
        while (iterator.hasNext())
        {
            WeakReference reference = (WeakReference)iterator.next();
            GeneralUtils.recycleView((View)reference.get());
        }
    }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		// After destruction the given convertView, possibly null, is returned untouched.
		if (this.activity2.destroyed)
		{
			return convertView;
		}
		
		// A reused view still holding the chat container has the container's children and then the
		// container itself removed before a layout helper rebuilds it.
		if ((convertView != null) && (convertView.findViewById(R.id.ll_chatting_room_list_chat_container) != null))
        {
			((LinearLayout)convertView.findViewById(R.id.ll_chatting_room_list_chat_container)).removeAllViews();
			((LinearLayout)convertView).removeView(convertView.findViewById(R.id.ll_chatting_room_list_chat_container));
        }
		
		final NewTalkInfo talkInfo = messages.get(position);
		// Observers from an earlier binding are dropped so status and progress updates reach only
		// the views bound now.
		talkInfo.deleteObservers();
		
		final String type = talkInfo.getType();
		if ("invite".equals(type))
		{
			convertView = activity2.getAnnounceView(convertView);
			View layout = convertView.findViewById(R.id.cell_announce);
			final TextView message = (TextView)layout.findViewById(R.id.msg);
			UserInfo userInfo = activity2.getUserInfo(talkInfo.getSender());
			StringBuffer invitedUsers = new StringBuffer();
			
			// Each comma-separated id becomes a quoted name plus a comma, and the last comma is
			// cut below; for ids "7,9" named Ann and Bo the list reads 'Ann','Bo'.
			for (String idx : talkInfo.getUsers().split(","))
			{
				invitedUsers.append("'" + activity2.getUserInfo(idx).getUserName(activity2) + "',");
			}
			
			if (invitedUsers.length() > 0)
			{
				invitedUsers.delete(invitedUsers.length() - 1, invitedUsers.length());
			}
			
			String hisHers = "";
			// English and Chinese place the invite text between the sender and the list; any other
			// language puts the from text before the list and the invite text after it.
			if (Locale.ENGLISH.getLanguage().equals(Locale.getDefault().getLanguage()))
			{
				hisHers = userInfo.getUserName(activity2) + " " + activity2.getString(R.string.chats_user_invite) + invitedUsers.toString();
			} else if (Locale.CHINA.getLanguage().equals(Locale.getDefault().getLanguage()))
			{
				hisHers = userInfo.getUserName(activity2) + " " + activity2.getString(R.string.chats_user_invite) + invitedUsers.toString();
			} else
			{
				hisHers = userInfo.getUserName(activity2) + activity2.getString(R.string.chats_user_from) + " " + invitedUsers.toString() + activity2.getString(R.string.chats_user_invite);
			}
			
			message.setText(hisHers);
			this.viewRefs.add(new WeakReference(convertView));
			return convertView;
		} else if ("announce".equals(type))
		{
			// Announce rows hide the announce cell, so the row shows nothing of it.
			convertView = this.activity2.getAnnounceView(convertView);
			View layout = convertView.findViewById(R.id.cell_announce);
			layout.setVisibility(View.GONE);
			this.viewRefs.add(new WeakReference(convertView));
			return convertView;
		} else
		{
			convertView = this.activity2.getMyMessageView(convertView);
			
			final ArrayList recipientIds;
			String name = null;
			
			View cell = convertView.findViewById(R.id.cell_me);
			final View whisperLayout = cell.findViewById(R.id.chatting_message_name_field);
			final View cellContent = cell.findViewById(R.id.chatting_message_content);
			final View frame = cell.findViewById(R.id.ll_chatting_room_url_info_frame);
			
			// A non-null listener string marks a whisper; it is parsed as comma-separated
			// recipient ids.
			if(talkInfo.getListener() != null) {
				List upcoming = Arrays.asList(talkInfo.getListener().split(","));
				recipientIds = new ArrayList(upcoming);
		        
				// My own id is removed so the label lists only the other recipients, unless it is
				// the only recipient.
				if(recipientIds.contains(UserManager.getInstance().getMyInfo().useridx()) && recipientIds.size() > 1)
					recipientIds.remove(UserManager.getInstance().getMyInfo().useridx());
		        
		        // The label starts from the first remaining id; with listener "3,5,8" and own id 5
		        // the list becomes [3,8], giving the name of 3 and a count of 1 more.
		        name = recipientIds.get(0).toString();
		        name = this.activity2.getUserInfo(name).getUserName(this.activity2);
		        whisperLayout.setVisibility(View.VISIBLE);
		        final TextView whisperText = (TextView)whisperLayout.findViewById(R.id.whisper_recipients);
		        int remaining = recipientIds.size() - 1;
		        
		        if (remaining > 0)
		        {
		        	name = String.format(this.activity2.getString(R.string.chats_room_multiusers), new Object[] { name, Integer.valueOf(remaining) });
		        }
		        
		        final String sender = talkInfo.getSender();
		        
		        SpannableString content = new SpannableString(name);
		        // The underline covers the whole label, whose click listener receives the sender
		        // and the recipient ids.
		        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		        whisperText.setText(content);
		        
		        whisperText.setOnClickListener(new WhisperRecipientsClickListener(this, sender, recipientIds));
		        
		        if("file".equals(talkInfo.getType()))
		        	cellContent.setBackgroundResource(R.drawable.chat_bg_whisper_file_me);
		        else
		        	cellContent.setBackgroundResource(R.drawable.chat_bg_whisper_me);
		        
		        // Alpha is set in both branches because a reused view may carry the other value.
		        frame.setAlpha(0.6f);
			} else {
				whisperLayout.setVisibility(View.GONE);
				
				if("file".equals(talkInfo.getType()))
		        	cellContent.setBackgroundResource(R.drawable.chat_bg_bubble_file_me);
				else
					cellContent.setBackgroundResource(R.drawable.chat_bg_bubble_me);
				
				frame.setAlpha(1.0f);
			}
			
			// Content is bound after the whisper background so the checks below can still replace
			// that background for PUNG, capsule, image and video messages.
			final View receiverNameField = this.activity2.bindMessageContent(cell, position, talkInfo, true);
			
			if (ChatRoomManager.hasPung(talkInfo))	// PUNG Type are handled separately as Timer display remaining time numeric
			{
				cellContent.setBackgroundResource(0);
				cellContent.setPadding(0,0,0,0);
			} else
			{
				// Capsules other than "opened" drop the bubble, except "done", which gets the
				// cancel background and keeps its padding.
				if((talkInfo.getTimeCapsule() != null) && (!"opened".equals(talkInfo.getTimeCapsule())))
				{	
					if("real".equals(talkInfo.getTimeCapsule())) 
					{
						cellContent.setBackgroundResource(0);
						cellContent.setPadding(0,0,0,0);
					} else if ("done".equals(talkInfo.getTimeCapsule())) 
					{
						cellContent.setBackgroundResource(R.drawable.chat_bg_cancle_me);
					}
					else 
					{
						cellContent.setBackgroundResource(0);
						cellContent.setPadding(0,0,0,0);
					}
				} 
				else if ("image".equals(talkInfo.getType()) || "video".equals(talkInfo.getType())) 
				{
					cellContent.setBackgroundResource(0);
					cellContent.setPadding(0,0,0,0);
				} 
			}
			if (receiverNameField != null)
			{
				// The receiver name field loses any long-click handler left from earlier use.
				receiverNameField.setOnLongClickListener(null);
			}
			
			final View chattingMsgFrame = cell.findViewById(R.id.chatting_message_frame);
			final View info = chattingMsgFrame.findViewById(R.id.message_info);
			final View trash = info.findViewById(R.id.trash);
			
			if (info != null)
			{
				info.setVisibility(View.VISIBLE);
			}
			
			if (trash != null)
			{
				trash.setVisibility(View.INVISIBLE);
			}
			
			final View sendFailIcon = cell.findViewById(R.id.send_failure);
			final View dateInfo = cell.findViewById(R.id.message_time_date_info);
			sendFailIcon.setTag(null);
			
			// A failed send shows the failure icon tagged with the message key for its click
			// listener; otherwise the icon is tagged with the message itself and a
			// SendStatusObserver is given the icon, info and progress views.
			if (talkInfo.getFailed())
			{
				sendFailIcon.setVisibility(View.VISIBLE);
				info.setVisibility(View.INVISIBLE);
				sendFailIcon.setTag(talkInfo.getCkey());
				sendFailIcon.setOnClickListener(new SendFailRetryListener(this));
			} else
			{
				info.setVisibility(View.VISIBLE);
				
				final View progressIcon = cell.findViewById(R.id.message_info_progress);
				dateInfo.setVisibility(View.VISIBLE);
				sendFailIcon.setVisibility(View.GONE);
				
				sendFailIcon.setTag(talkInfo);
				
				talkInfo.addObserver(new SendStatusObserver(this, talkInfo, sendFailIcon, info, progressIcon));
				
				// The fade-in plays only on a message's first binding; the flag is set then, and
				// later bindings clear any animation.
				if (talkInfo.isRocketAnimationExecuted())
				{
					progressIcon.clearAnimation();
				} else
				{
					Animation animation = AnimationUtils.loadAnimation(this.activity2, R.anim.fade_in_fast);
					animation.setDuration(500L);
					progressIcon.setAnimation(animation);
					talkInfo.setRocketAnimationExecuted(true);
				}
				
				dateInfo.setVisibility(View.VISIBLE);
				progressIcon.setVisibility(View.VISIBLE);
			}
			
			View capsuleIcon = chattingMsgFrame.findViewById(R.id.chatting_room_capsule_icon);
			capsuleIcon.setVisibility(View.GONE);
			
			// Color.parseColor throws IllegalArgumentException on a malformed string; the catch
			// logs it and skips the remaining colors in this block.
			if ((this.activity2.roomTheme != null) && (this.activity2.roomTheme.getTextColor() != null))
			{
				try {
					TextView nameTextView = (TextView)cell.findViewById(R.id.receiver_name);
					if (nameTextView != null)
					{
						nameTextView.setTextColor(Color.parseColor(this.activity2.roomTheme.getTextColor()));
					}
					
					TextView whisperText = (TextView)cell.findViewById(R.id.whisper_recipients);
					if (whisperText != null)
					{
						whisperText.setTextColor(Color.parseColor(this.activity2.roomTheme.getTextColor()));
					}
					
					TextView dateTextView = (TextView)cell.findViewById(R.id.tv_chatting_room_date);
					if (dateTextView != null)
					{
						dateTextView.setTextColor(Color.parseColor(this.activity2.roomTheme.getTextDateColor()));
					}
					
					TextView readCountTextView = (TextView)cell.findViewById(R.id.cnt);
					if (readCountTextView != null)
					{
						readCountTextView.setTextColor(Color.parseColor(this.activity2.roomTheme.getTextUnReadCountColor()));
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			} else
			{
				// Without a theme text color, name and whisper text are black, and date and read
				// count still use the theme when one exists.
				TextView nameTextView = (TextView)cell.findViewById(R.id.receiver_name);
				if (nameTextView != null)
				{
					nameTextView.setTextColor(Color.parseColor("#000000"));
				}
				
				TextView whisperText = (TextView)cell.findViewById(R.id.whisper_recipients);
				if (whisperText != null)
				{
					whisperText.setTextColor(Color.parseColor("#000000"));
				}
				
				TextView dateTextView = (TextView)cell.findViewById(R.id.tv_chatting_room_date);
				if (this.activity2.roomTheme != null)
				{
					if (dateTextView != null)
					{
						dateTextView.setTextColor(Color.parseColor(this.activity2.roomTheme.getTextDateColor()));
					}
					
					TextView readCountTextView = (TextView)cell.findViewById(R.id.cnt);
					if (readCountTextView != null)
					{
						readCountTextView.setTextColor(Color.parseColor(this.activity2.roomTheme.getTextUnReadCountColor()));
					}
				}
			}
			
			TextView dateText = (TextView)cell.findViewById(R.id.tv_chatting_room_date);
			dateText.setText(ChatRoomActivity.formatMessageTime(this.activity2, talkInfo.getTime()));
			convertView.setClickable(true);
			this.viewRefs.add(new WeakReference(convertView));
			
			View countTextView = cell.findViewById(R.id.cnt);
			// The read count is hidden on every row built here.
			countTextView.setVisibility(View.GONE);
			
			if (!talkInfo.getFailed())
			{
				// Upload progress is shown only for non-failed files and for non-failed videos
				// without a capsule.
				if ((("video".equals(talkInfo.getType())) && (talkInfo.getTimeCapsule() == null)) || ("file".equals(talkInfo.getType())))
				{
					View progressBarLayout = cell.findViewById(R.id.ll_chatting_message_content_progressBar_layout);
					ProgressBar progressBar = (ProgressBar)progressBarLayout.findViewById(R.id.pb_chatting_message_content_progressBar_circle_progressbar);
					View cancelBtn = progressBarLayout.findViewById(R.id.view_chatting_message_content_progressBar_cancel_btn);
					View thumbnail = cell.findViewById(R.id.view_chatting_message_content_video_img);
					TextView timeText = (TextView)cell.findViewById(R.id.tv_chatting_message_content_video_size);
					TextView durationText = (TextView)cell.findViewById(R.id.tv_chatting_message_content_progressBar_percent);
					progressBar.setTag(talkInfo);
					progressBar.setProgress(0);
					durationText.setText("0%");
					progressBarLayout.setVisibility(View.GONE);
					
					// The bar is hidden only when no upload is running and progress is at least
					// 100; for example 40% with no upload running still shows the bar at 40%.
					if ((talkInfo.isUploadProgressing()) || (talkInfo.getProgressPercentage() >= 100))
					{
						if (talkInfo.isUploadProgressing())
						{
							progressBarLayout.setVisibility(View.VISIBLE);
							durationText.setVisibility(View.VISIBLE);
							thumbnail.setVisibility(View.GONE);
							timeText.setVisibility(View.GONE);
						} else
						{
							progressBarLayout.setVisibility(View.GONE);
							thumbnail.setVisibility(View.VISIBLE);
							timeText.setVisibility(View.VISIBLE);
						}
					} else
					{
						progressBarLayout.setVisibility(View.VISIBLE);
						durationText.setVisibility(View.VISIBLE);
						thumbnail.setVisibility(View.GONE);
						timeText.setVisibility(View.GONE);
					}
					
					progressBar.setMax(100);
					durationText.setText(talkInfo.getProgressPercentage() + "%");
					progressBar.setProgress(talkInfo.getProgressPercentage());
					
					// The observer gets every view whose visibility or text a progress change can
					// alter.
					talkInfo.addObserver(new UploadProgressObserver(this, talkInfo, progressBar, progressBarLayout, durationText, thumbnail, timeText, info, dateInfo));
					cancelBtn.setOnClickListener(new UploadCancelListener(this, talkInfo));
					
					// Once the message has a time and the bar is hidden, the info area shows with
					// the count hidden and trash invisible.
					if ((talkInfo.getTime() != null) && (progressBarLayout.getVisibility() != View.VISIBLE))
					{
						info.setVisibility(View.VISIBLE);
						View readCountText = dateInfo.findViewById(R.id.cnt);
						readCountText.setVisibility(View.GONE);
						trash.setVisibility(View.INVISIBLE);
					}
				}
			}
			
			// A failed video or file never shows the bar; an "expired" thumbnail or an upload
			// still flagged as running shows the size text instead of the thumbnail.
			if (("video".equals(talkInfo.getType()) || "file".equals(talkInfo.getType())) && 
					talkInfo.getFailed())
			{
				View progressBarLayout = cell.findViewById(R.id.ll_chatting_message_content_progressBar_layout);
				View thumbnail = cell.findViewById(R.id.view_chatting_message_content_video_img);
				TextView timeText = (TextView)cell.findViewById(R.id.tv_chatting_message_content_video_size);
				
				progressBarLayout.setVisibility(View.GONE);
				if (("expired".equals(talkInfo.getThumbUrl())) || (talkInfo.isUploadProgressing()))
				{
					thumbnail.setVisibility(View.GONE);
					timeText.setVisibility(View.VISIBLE);
				} else
				{
					thumbnail.setVisibility(View.VISIBLE);
					timeText.setVisibility(View.GONE);
				}
			}
			
			convertView.setOnTouchListener(new ChatListTouchListener(this));
			
			return convertView;
 		}
	}
}
