/*
 * Fills the room-selection list of the edit activity from its rooms list, which may be null. Each
 * row is a ChattingListItemView put in select mode when it is created. The row is bound to its
 * room and tagged with its position for RoomSelectClickListener. It then shows an on or off check
 * image from the activity's selection.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.tools.ChattingListItemView;

public final class RoomSelectAdapter extends BaseAdapter {
    final ChattingEditActivity activity;

    public RoomSelectAdapter(ChattingEditActivity activity) {
        this.activity = activity;
    }

    @Override
	public final int getCount() {
        // A null list counts as empty.
        if (this.activity.rooms != null) {
            return this.activity.rooms.size();
        }
        return 0;
    }

    @Override
	public final Object getItem(int position) {
        return null;
    }

    @Override
	public final long getItemId(int position) {
        return 0;
    }

    @Override
	public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Select mode is set only on new rows; reused rows keep it from when they were
            // created.
            view = new ChattingListItemView(this.activity);
            ((ChattingListItemView)view).enterSelectMode();
        }
        
        if(this.activity.rooms != null && this.activity.rooms.size() > position) {
            ChattingListItemView listItemView = ((ChattingListItemView) view);
            listItemView.bindRoom(this.activity.rooms, position, false, null);
        } else {
            // Positions beyond the list get the tag layout hidden and are returned unbound, with
            // no click listener or tag.
            View roomTagLayout = view.findViewById(R.id.ll_dontalk_main_item_tag);
            roomTagLayout.setVisibility(View.GONE);
            return view;// 처리 하지 않은채로 리턴.
        }

        int count = getCount();
        // Only the last row shows its bottom line; both states are set because rows are reused.
        if (position + 1 == count) {
            view.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.view_chatting_row_bottom_line).setVisibility(View.GONE);
            
        }
        
        if (this.activity.rooms == null || this.activity.rooms.size() <= position) {
            return view;
        }
        
        view.setOnClickListener(new RoomSelectClickListener(this.activity));
        ChattingListItemView listItemView = ((ChattingListItemView) view);
        listItemView.bindRoom(this.activity.rooms, position, false, null);
        
        // The position tag lets the shared click listener look up the room.
        view.setTag(Integer.valueOf(position));
        final View checkView = view.findViewById(R.id.v_dontalk_chatting_row_item_select);
        final String idx = this.activity.rooms.get(position).getRoomIdx();
        // Both images are set on every bind so a reused row never keeps another room's check
        // state.
        if (this.activity.isSelected(idx)) {
            checkView.setBackgroundResource(R.drawable.friend_btn_s_on);
        } else {
            checkView.setBackgroundResource(R.drawable.friend_btn_s_off);
        }
        
        return view;
    }

}
