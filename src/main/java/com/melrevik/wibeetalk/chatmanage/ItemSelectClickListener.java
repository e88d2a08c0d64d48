/*
 * Keeps the set of selected user ids in the whisper adapter in step with row taps. Each tap
 * toggles the id in the adapter's selectedUsers, unless the activity's room info marks that user
 * as dropped out or UserManager reports them blocked. The activity is then told of the new
 * selection, and the list is redrawn.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.userobject.UserManager;

final class ItemSelectClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomActivity roomActivity;
    final ChatRoomWhisperAdapter adapter;

    ItemSelectClickListener(ChatRoomActivity chatRoomActivity, ChatRoomWhisperAdapter adapter) {
        this.roomActivity = chatRoomActivity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter items are the user id strings themselves, and a null item makes the tap do
        // nothing.
        String idx = (String) this.adapter.getItem(position);
        if (idx != null) {
            // Dropped-out and blocked users can't be selected or unselected, so the selection and
            // the views stay as they were.
            if (this.roomActivity.getRoomInfo(idx).isDropOut() || UserManager.getInstance().isBlocked(idx)) {
                return;
            }
            // Toggle the user's selection
            if (this.adapter.selectedUsers.contains(idx)) {
                this.adapter.selectedUsers.remove(idx);
            } else {
                this.adapter.selectedUsers.add(idx);
            }
            // Passes the adapter's own collection, so the activity sees the live selection.
            this.roomActivity.onSelectionChanged(this.adapter.selectedUsers);
            // Redraws after the change so each row shows its current selected state.
            this.adapter.notifyDataSetChanged();
        }
    }
}
