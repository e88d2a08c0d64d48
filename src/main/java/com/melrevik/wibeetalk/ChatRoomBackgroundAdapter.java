/*
 * Supplies one ChatRoomBackgroundItemView per background item to a list. Each row's checked state
 * comes from the activity's selectedIndex, which listeners update before they call
 * notifyDataSetChanged. Row height depends on the current screen orientation.
 */
package com.melrevik.wibeetalk;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItem;
import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItemView;

import java.util.List;

public final class ChatRoomBackgroundAdapter extends BaseAdapter {
	final ChatroomBackgroundSelectActivity activity;
    List<ChatRoomBackgroundItem> items;

    public ChatRoomBackgroundAdapter(final ChatroomBackgroundSelectActivity activity, final List items) {
    	this.activity = activity;
        // This is an unchecked cast. A list holding anything other than ChatRoomBackgroundItem
        // fails later, in getView, not here.
        this.items = (List<ChatRoomBackgroundItem>) items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list order stays
        // unchanged.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatRoomBackgroundItemView itemView = null;

        // A recycled view is reused only if it already is an item view. Anything else is dropped
        // and a new row is built below.
        if(convertView == null || !(convertView instanceof ChatRoomBackgroundItemView)){
            itemView = null;
        }else{
            itemView = (ChatRoomBackgroundItemView)convertView;
        }

        if(itemView == null){
            itemView = new ChatRoomBackgroundItemView(activity.getApplicationContext());
        }

        // Exactly one row is checked when selectedIndex is within range. None is checked when it
        // matches no position.
        if(activity.selectedIndex == position)
            itemView.setChecked(true);
        else
            itemView.setChecked(false);

        itemView.setItem(this.items.get(position));

        int height = 0;
        // Landscape rows pass 45 to Global.getPixels. Portrait and any other orientation pass 60,
        // so rows get shorter when the screen is turned sideways.
        final int orientation = activity.getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE)
            height = Global.getPixels(activity.getApplicationContext(), 45);
        else
            height = Global.getPixels(activity.getApplicationContext(), 60);

        // The row is set to fill the list's width, with the height picked above.
        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));

        return itemView;
    }
}
