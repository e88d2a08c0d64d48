/*
 * Feeds a list view with chat-room search results drawn from two lists the activity owns: rooms
 * whose titles matched come first, then rooms whose messages matched, so one position index spans
 * both. Each row is a ChattingListItemView that gets its click, long-click and bottom-line setup
 * per position. Title rows highlight the keyword, while message rows show a match-count text in
 * place of a date. Created rows are tracked through weak references so releaseViews can recycle
 * them without keeping them alive.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.tools.ChattingListItemView;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ChatroomSearchAdapter extends BaseAdapter {

	
	
	final ChatroomSearchActivity activity;
	/**
	 * Search term used to highlight title rows and passed on to the click listeners; null or empty
	 * means no highlight.
	 */
	String keyword = null;
	/**
	 * Weak references let rows be collected while they can still be reached by releaseViews.
	 */
	private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();

	public ChatroomSearchAdapter(ChatroomSearchActivity activity) {
		this.activity = activity;
	}
	
	public final void releaseViews() {
		// Each row is recycled in its own try, so an exception from one row does not stop the
		// others.
		for (WeakReference<View> ref : this.viewRefs) {
			try {
				GeneralUtils.recycleView(ref.get());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public final int getCount() {
		// The total spans both groups; with 3 title matches and 2 message matches the list shows 5
		// rows.
		return this.activity.titleMatchRooms.size() + this.activity.messageMatchRooms.size();
	}

	@Override
	public final Object getItem(int position) {
		final RoomInfo room = getRoomInfo(position);
		return room;
	}
	
	private RoomInfo getRoomInfo(int position) {
		final RoomInfo room;
		// Positions below the title count index the title list and the rest are shifted down, so
		// with 3 title matches position 4 maps to message-match index 1.
		if(position < this.activity.titleMatchRooms.size()) {
			room = this.activity.titleMatchRooms.get(position);
		} else {
			room = this.activity.messageMatchRooms.get(position - this.activity.titleMatchRooms.size());
		}
		return room;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	final boolean isFirstGroup(int position) {
	    return position < this.activity.titleMatchRooms.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = new ChattingListItemView(this.activity);
			this.viewRefs.add(new WeakReference<View>(view));
		}
		
	    final View content = view.findViewById(R.id.rl_content);
	    RoomInfo room = getRoomInfo(position);
	    content.setOnClickListener(new SearchItemClickListener(this, room, position));
	    
	    if(!isFirstGroup(position)) {
	        String roomIdx = room.getRoomIdx();
	        if(roomIdx != null) {
	            final ArrayList<NewTalkInfo>talkList = this.activity.talkInfoMap.get(roomIdx);
	            if(talkList != null && talkList.size() > 1) {
	                // A room with more than one matching message opens the detail list in place of
	                // jumping to a single message.
	                content.setOnClickListener(new SearchDetailClickListener(this, room));
	            }
	        }
	    }
	    
	    content.setOnLongClickListener(new SearchItemLongClickListener(this, room));
	    
	    final int count = getCount();
	    // Only the last row shows the bottom line, and both states are set every time because a
	    // reused convertView may carry the other one.
	    if(position + 1 == count) {
	    	view.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.VISIBLE);
	    } else {
	        view.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.GONE);
	    }
	    
		if(isFirstGroup(position)) {
		    String keyword = null;
		    // An empty keyword is passed on as null.
		    if(this.keyword != null && this.keyword.length() > 0) {
		        keyword = this.keyword;
		    }
		    ((ChattingListItemView)view).bindRoom(this.activity.titleMatchRooms, position, false, keyword);
		} else {
		    String lastTalkText = null;
	        int matchCount = 0;
		    ((ChattingListItemView)view).bindRoom(this.activity.messageMatchRooms, position-this.activity.titleMatchRooms.size(), true, null);
		    if (room != null) {
                String roomIdx = room.getRoomIdx();
                if (roomIdx != null) {
                    final ArrayList<NewTalkInfo> talkList = this.activity.talkInfoMap.get(roomIdx);
                    if (talkList != null && talkList.size() > 0) {
                        matchCount = talkList.size();
                        lastTalkText = String.format(activity.getString(R.string.wibeetalk_chat_search_result_message_format), matchCount);
                    }
                }
            }
            ((ChattingListItemView)view).setLastTalkText(lastTalkText);
            ((ChattingListItemView)view).setDate("");
		}
		
		
		return view;
	}

	

	
}
