package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;
import com.melrevik.wibeetalk.chatmanage.TightTextView;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * One row of a chat room list: the other member's picture, the room title, the last message and
 * its date, the unread count and a mark for messages that failed to send; in select mode a check
 * box in front.
 */
public class ChattingListItemView extends LinearLayout {
	final Context context;
	ImageView photoView;
	View profileMask;
	View failView;
	TextView titleText;
	TightTextView messageText;
	TextView dateText;
	TextView unreadText;
	View selectView;

	public ChattingListItemView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.dontalk_chatting_list_item, this, true);
		photoView = (ImageView) findViewById(R.id.iv_dontalk_chatting_row_photo);
		profileMask = findViewById(R.id.view_profile_mask);
		failView = findViewById(R.id.tv_dontalk_chatting_row_fail);
		titleText = (TextView) findViewById(R.id.tv_dontalk_chatting_row_title);
		messageText = (TightTextView) findViewById(R.id.tv_dontalk_chatting_row_message);
		dateText = (TextView) findViewById(R.id.tv_dontalk_chatting_row_date);
		unreadText = (TextView) findViewById(R.id.tv_dontalk_chatting_row_unread);
		selectView = findViewById(R.id.v_dontalk_chatting_row_item_select);
		((ChattingListItemRelativeLayout) findViewById(R.id.rl_content)).listener = new ChattingPressListener(this);
	}

	/** Shows the check box in front of the row, for choosing rooms. */
	public final void enterSelectMode() {
		selectView.setVisibility(View.VISIBLE);
	}

	public final void setLastTalkText(String text) {
		messageText.setText(text);
	}

	public final void setDate(String date) {
		dateText.setText(date);
	}

	/**
	 * Shows the room at the position. With messageMatch the row stands for a message found in the
	 * room; a keyword is only used by search screens to pick the rows.
	 */
	public final void bindRoom(ArrayList<RoomInfo> rooms, int position, boolean messageMatch, String keyword) {
		RoomInfo room = rooms.get(position);
		ChatRoomManager manager = ChatRoomManager.getInstance(context);
		titleText.setText(manager.getRoomTitle(context, room));
		NewTalkInfo last = manager.getLastTalk(room.getRoomIdx());
		messageText.setTag(room.getRoomIdx());
		messageText.setText(last != null ? last.getMessage() : "");
		dateText.setText(last != null && last.getTime() != null ? GeneralUtils.formatDateOrTime(context, last.getTime()) : "");
		int unread = room.getUnReadCount();
		unreadText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		unreadText.setText(unread > 999 ? "999+" : String.valueOf(unread));
		failView.setTag(room);
		failView.setVisibility(manager.countFailed(room) > 0 ? View.VISIBLE : View.INVISIBLE);
		room.addObserver(new RoomUnreadObserver(this, room, manager));
		bindPhoto(otherMember(room));
		profileMask.setOnClickListener(new ChattingProfileClickListener(this, context, room));
	}

	/** Shows a message found by a search: its sender, the text and its date. */
	public final void bindSearchResult(NewTalkInfo talk, String searchText, int position) {
		UserInfo sender = UserManager.getInstance().getUserInfo(context, talk.getSender());
		titleText.setText(sender.getUserName(context));
		messageText.setText(talk.getMessage());
		dateText.setText(talk.getTime() != null ? GeneralUtils.formatDateOrTime(context, talk.getTime()) : "");
		unreadText.setVisibility(View.GONE);
		failView.setVisibility(View.INVISIBLE);
		bindPhoto(talk.getSender());
	}

	/** The first member of the room other than the signed-in user, or the user in a room with oneself. */
	static String otherMember(RoomInfo room) {
		String me = UserManager.getInstance().getMyUserIdx();
		for (String idx : ChatManager.splitUserIdxs(room.getRoomName()))
			if (!idx.equals(me))
				return idx;
		return me;
	}

	void bindPhoto(String userIdx) {
		if (userIdx == null) {
			DrawableLoader.setImageView(context, photoView, Global.chooseDefaultSmallThumbBackground(0));
			return;
		}
		UserInfo user = UserManager.getInstance().getUserInfo(context, userIdx);
		ImageLoader.loadImage(photoView, user.getDefaultSmallThumbnailPhotoKey(context), UserManager.smallThumbWidth,
				UserManager.smallThumbHeight, new ThumbnailLoadCallback(this, context, userIdx));
	}
}
