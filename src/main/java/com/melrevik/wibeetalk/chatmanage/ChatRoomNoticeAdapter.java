/*
 * Builds the notice rows shown in a chat room, one per ChatRoomRowHolder, where each holder's
 * index picks the rule that decides whether its text appears. Every row reuses the activity's
 * announcement cell and starts hidden; it becomes visible only when room type, member blocking and
 * drop-out state satisfy that rule. Rules read the activity's memberIds and views at draw time, so
 * changes there show on the next redraw.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * The adapter for the chat room notice list.
 */
public final class ChatRoomNoticeAdapter extends BaseAdapter {
	public ArrayList<ChatRoomRowHolder> items;
	/**
	 * The outer activity class
	 */
	final ChatRoomActivity activity;
	
	/**
	 * Creates new instance
	 * @param activity the outer activity
	 * @param items the initial list of chat room notices.
	 */
	public ChatRoomNoticeAdapter(ChatRoomActivity activity, ArrayList<ChatRoomRowHolder> items) {
		this.activity = activity;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Once the activity is destroyed the recycled view is returned unchanged, which may be
		// null.
		if (activity.destroyed)
			return convertView;
		View view = activity.getCellView(convertView, R.id.cell_announce);
		View cellView = view.findViewById(R.id.cell_announce);
		TextView textView = (TextView)cellView.findViewById(R.id.msg);
		// Hiding first matters because cells are recycled: a row whose rule fails, or whose index
		// is outside 1 to 4, must not keep an earlier row's text.
		cellView.setVisibility(View.GONE);
		ChatRoomRowHolder item = (ChatRoomRowHolder)getItem(position);
		if (item != null) {
			int type = item.index;
			String text = item.text;
			if (type == 1) {
				if (activity.findViewById(R.id.top) != null && activity.findViewById(R.id.top)
					.getVisibility() == View.VISIBLE) {
					view.findViewById(R.id.cell_top_margin_for_title).setVisibility(View.VISIBLE);
				} else {
					view.findViewById(R.id.cell_top_margin_for_title).setVisibility(View.GONE);
				}
				
				if (!activity.isOpenChat() && !activity.isMemoChat()) {
					// Shows the notice when at least one member other than the current user is
					// neither blocked nor dropped out and the room has no dropped-out user; that
					// room-level check is repeated for each member.
					for (String memberIdx : activity.memberIds) {
						if (!UserManager.getInstance().getMyInfo().useridx().equals(memberIdx)
							&& !ChatManager.getInstance(activity).hasDropOutUser(activity,
								activity.getRoomIdx())
							&& !UserManager.getInstance().getBlockedUsers().contains(memberIdx)
							&& !UserManager.getInstance().getUserInfo(activity, memberIdx).isDropOut()) {
							cellView.setVisibility(View.VISIBLE);
							textView.setText(text);
						}
					}
				}
			} else if (type == 2) {
				if (UserManager.getInstance().containsBlockedUser(activity.memberIds)) {
					if (!activity.isOpenChat() && !activity.isMemoChat()) {
						cellView.setVisibility(View.VISIBLE);
						textView.setText(text);
					}
				}
			} else if (type == 3) {
				if (activity.isOpenChat()) {
					if (!activity.isMemoChat()) {
						cellView.setVisibility(View.VISIBLE);
						textView.setText(text);
					}
				}
			} else if (type == 4) {
				// for alarm settings
				if (activity.findViewById(R.id.ll_activity_chat_room_btn_talk_alarm) != null && activity.
					findViewById(R.id.ll_activity_chat_room_btn_talk_alarm).getVisibility() == View.VISIBLE) {
					view.findViewById(R.id.cell_top_margin_for_alram).setVisibility(View.VISIBLE);
					for (String userIdx : activity.memberIds) {
						// A blocked member still counts here when it is also a friend or favorite,
						// so one blocked friend is enough to show the notice.
						if (!userIdx.equals(UserManager.getInstance().getMyUserIdx())
							&& (!UserManager.getInstance().getBlockedUsers().contains(userIdx)
								|| UserManager.getInstance().getFriendUsers().contains(userIdx)
								|| UserManager.getInstance().getFavoriteUsers().contains(userIdx))) {
							cellView.setVisibility(View.VISIBLE);
							textView.setText(text);
						}
					}
				} else {
					view.findViewById(R.id.cell_top_margin_for_alram).setVisibility(View.GONE);
				}
			}
		}
		
		return view;
	}
}
