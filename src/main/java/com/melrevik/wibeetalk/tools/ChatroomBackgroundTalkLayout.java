/*
 * Builds a preview of the chat room background with two sample messages, one sent by me and one
 * received from another user, each with a date and an unread count. The constructor inflates the
 * layout and sets up both message cells, hiding the parts a plain text message does not use and
 * filling in fixed sample strings. applyTextColor and applyItemColors recolor the name, date and
 * count labels, and refreshDates resets both timestamps to the current time.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItem;

import java.util.Calendar;

public class ChatroomBackgroundTalkLayout extends LinearLayout {

    /**
     * These labels and bubbles are kept as fields so the color and date methods can change them
     * after construction.
     */
    RoundedImageView  otherProfile;
    TextView receiverName;

    View otherInfo;
    TextView otherDate;
    TextView otherUnreadCount;
    View otherBubble;

    View meInfo;
    TextView meDate;
    TextView meUnreadCount;
    View meBubble;

	public ChatroomBackgroundTalkLayout(Context context) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.dontalk_chatroom_background_talk, this, true);
	
	    // Found through the whole layout, so this is the first view with this id in the tree. The
	    // name text set later is found inside the other user's cell.
	    receiverName = (TextView)findViewById(R.id.receiver_name);

	    View me = findViewById(R.id.dontalk_chatroom_background_color_select_me);
	    me.findViewById(R.id.chatting_message_name_field).setVisibility(View.GONE);
	    me.findViewById(R.id.cell_sticon_frame).setVisibility(View.GONE);
	    me.findViewById(R.id.trash).setVisibility(View.GONE);

	    meBubble = me.findViewById(R.id.chatting_message_content);
	    meBubble.setBackgroundResource(R.drawable.chat_bg_bubble_me);
	    meUnreadCount = (TextView)me.findViewById(R.id.cnt);
	    // A fixed sample unread count, shown on my message.
	    meUnreadCount.setText("1");
	    meUnreadCount.setVisibility(View.VISIBLE);
	    
	    meDate = (TextView)me.findViewById(R.id.tv_chatting_room_date);
	    meDate.setText(formatNow(getContext()));

	    meInfo = me.findViewById(R.id.message_info);
	    meInfo.setVisibility(View.VISIBLE);
	    
	    me.findViewById(R.id.multi_content).setVisibility(View.GONE);
	    me.findViewById(R.id.imageback).setVisibility(View.GONE);
	    me.findViewById(R.id.video).setVisibility(View.GONE);
	    me.findViewById(R.id.appLinkIcon).setVisibility(View.GONE);
	    
	    me.findViewById(R.id.msg).setVisibility(View.VISIBLE);
	    ((TextView)me.findViewById(R.id.msg)).setText(getContext().getString(R.string.dontalk_chatroom_background_message_1));
	    ((TextView)me.findViewById(R.id.msg)).setTextColor(Color.parseColor("#ffffff"));
	    
	    View you = findViewById(R.id.dontalk_chatroom_background_color_select_other);
	    otherProfile = (RoundedImageView)you.findViewById(R.id.profile);
	    otherProfile.setImageResource(R.drawable.com_ic_thumbnail);
	    // A 20 dp corner radius, converted to pixels for this screen's density.
	    otherProfile.setCornerRadius(Global.getPixels(getContext(), 20.0f));
	    
	    you.findViewById(R.id.profile_deleted).setVisibility(View.GONE);
	    you.findViewById(R.id.chatting_message_name_field).setVisibility(View.VISIBLE);
	    ((TextView)you.findViewById(R.id.receiver_name)).setVisibility(View.VISIBLE);
	    ((TextView)you.findViewById(R.id.receiver_name)).setText(getContext().getString(R.string.dontalk_chatroom_background_message_3));

	    you.findViewById(R.id.whisper_tag).setVisibility(View.GONE);
	    you.findViewById(R.id.cell_sticon_frame).setVisibility(View.GONE);

	    otherBubble = you.findViewById(R.id.chatting_message_content);
	    otherBubble.setBackgroundResource(R.drawable.chat_bg_bubble_you);

	    otherDate = (TextView)you.findViewById(R.id.tv_chatting_room_date);
	    otherDate.setText(formatNow(getContext()));

	    otherUnreadCount = (TextView)you.findViewById(R.id.cnt);
	    // Only the text is set here. Its visibility is left as the layout defines it, unlike my
	    // count above.
	    otherUnreadCount.setText("1");
	    
	    otherInfo = you.findViewById(R.id.message_info);
	    otherInfo.setVisibility(View.VISIBLE);
	    
	    you.findViewById(R.id.addfriend).setVisibility(View.GONE);
	    you.findViewById(R.id.multi_content).setVisibility(View.GONE);
	    you.findViewById(R.id.imageback).setVisibility(View.GONE);
	    you.findViewById(R.id.video).setVisibility(View.GONE);
	    you.findViewById(R.id.appLinkIcon).setVisibility(View.GONE);
	    
	    you.findViewById(R.id.msg).setVisibility(View.VISIBLE);
	    ((TextView)you.findViewById(R.id.msg)).setText(getContext().getString(R.string.dontalk_chatroom_background_message_2));
	    ((TextView)you.findViewById(R.id.msg)).setTextColor(Color.parseColor("#000000"));
	}
	
	/**
	 * Formats the current time with formatTime style 1. This gives the same label the sample
	 * messages use.
	 */
	private static String formatNow(Context c)
	{
		Calendar time = java.util.Calendar.getInstance();
		time.setTimeInMillis(System.currentTimeMillis());
		return GeneralUtils.formatTime(c, time.getTime(), 1);
	}

	/**
	 * Uses one color string for the name and both dates and leaves the unread counts unchanged.
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as an
	 * empty one.
	 */
	public final void applyTextColor(String color)
	{
		receiverName.setTextColor(Color.parseColor(color));
		meDate.setTextColor(Color.parseColor(color));
		otherDate.setTextColor(Color.parseColor(color));
	}
	
	/**
	 * A null item changes nothing. Unlike applyTextColor, it uses separate colors for the name,
	 * the dates and the unread counts. Each color string, such as "#ffffff", is parsed with
	 * Color.parseColor.
	 */
	public final void applyItemColors(ChatRoomBackgroundItem item)
	{
		if (item == null)
			return;
		
		receiverName.setTextColor(Color.parseColor(item.getTextColor()));
		meDate.setTextColor(Color.parseColor(item.getTextDateColor()));
		otherDate.setTextColor(Color.parseColor(item.getTextDateColor()));
		meUnreadCount.setTextColor(Color.parseColor(item.getTextUnReadCountColor()));
		otherUnreadCount.setTextColor(Color.parseColor(item.getTextUnReadCountColor()));
	}
	
	/**
	 * Each date calls formatNow separately, so the two labels can differ if the time changes
	 * between the calls.
	 */
	public final void refreshDates()
	{
		if (meDate != null)
	    	meDate.setText(formatNow(getContext()));
	    if (otherDate != null)
	    	otherDate.setText(formatNow(getContext()));
	}
}
