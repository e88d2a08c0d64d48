/*
 * Handles a tap in the background list. It records the tapped position as the activity's
 * selection, applies that background and redraws the list. It then enables the title bar's right
 * button and wires it to the activity's OK listener.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrevik.wibeetalk.chatmanage.ChatRoomBackgroundItemView;

final class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
	final ChatroomBackgroundSelectActivity activity;
	final ChatRoomBackgroundAdapter adapter;
	
	BackgroundItemClickListener(final ChatroomBackgroundSelectActivity activity, final ChatRoomBackgroundAdapter adapter){
		this.activity = activity;
		this.adapter = adapter;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null view also fails the instanceof test, so taps on any other view type are ignored.
        if(view == null || !(view instanceof ChatRoomBackgroundItemView)){
            return;
        }

        // Written before notifyDataSetChanged so the adapter's getView compares each row against
        // the new selection.
        activity.selectedIndex = position;
        activity.applyBackground(activity.backgroundItems.get(activity.selectedIndex));
        adapter.notifyDataSetChanged();
        
        // The OK button only becomes enabled and clickable after a first selection.
        final TextView textView = (TextView)activity.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        textView.setEnabled(true);
        textView.setOnClickListener(activity.okClickListener);
    }
}
