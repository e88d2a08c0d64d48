/*
 * Click handler on a receiver chip. It removes that receiver id, taken from the view tag, from the
 * shared receiver list and removes the chip from its layout. It then updates the receiver count
 * label, or hides the receiver UI when none remain. Finally it refreshes the receiver panel's
 * adapter if the panel is showing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

final class RemoveReceiverClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final ArrayList receivers;
    final LinearLayout receiverLayout;

    RemoveReceiverClickListener(ChatRoomActivity activity, ArrayList receivers, LinearLayout receiverLayout) {
        this.activity = activity;
        this.receivers = receivers;
        this.receiverLayout = receiverLayout;
    }

    @Override
    public void onClick(View v) {
        String friendId = (String) v.getTag();
        // Removal is by equals on the tag's id, and only the first matching entry is removed.
        receivers.remove(friendId);
        receiverLayout.removeView(v);
        // For example, removing the only receiver leaves size 0 and hides the container; removing
        // one of three shows 2 in the count text.
        if (receivers.size() == 0) {
            activity.receiverContainer.setVisibility(View.GONE);
            activity.hideReceivers();
        }
        else {
            ((TextView) (activity.receiverContainer
                    .findViewById(R.id.tv_number_of_receiver)))
                    .setText(String
                            .format(activity
                                            .getString(R.string.chats_room_number_of_receiver),
                                    receivers.size()));
        }
        // update receivers panel
        ListAdapter adp;
        // The adapter is fetched inside the condition, so it is read only when the panel exists
        // and is visible.
        if (activity.receiverPanel != null && activity.receiverPanel.getVisibility() == View.VISIBLE && (adp = activity.receiverList.getAdapter()) != null && adp instanceof BaseAdapter) {
            ((BaseAdapter) adp).notifyDataSetChanged();
        }
    }
}
