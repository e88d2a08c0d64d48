/*
 * On click, if the activity's selectedKeys still contains this listener's item, wraps that single
 * item in a new list and passes it to processSelectedKeys; otherwise nothing happens.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import java.util.ArrayList;

final class SelectedStringClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final String item;
    SelectedStringClickListener(ChatRoomActivity activity, String item) { this.activity = activity; this.item = item; }
    @Override public final void onClick(View v) {
        if (activity.selectedKeys.contains(item)) {
            ArrayList<String> items = new ArrayList<String>();
            items.add(item);
            activity.processSelectedKeys(items);
        }
    }
}
