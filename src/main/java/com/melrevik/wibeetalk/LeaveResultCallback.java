/*
 * Handles the reply to a leave-rooms request. It always hides the progress bar. On success it
 * clears the selection, refreshes the selection UI and the room list, updates the badge, and
 * removes stored preferences for the rooms that were left.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;

import java.util.ArrayList;

final class LeaveResultCallback implements BooleanCallback {
    final ExitConfirmCallback parent;
    final ArrayList list;

    LeaveResultCallback(ExitConfirmCallback parent, ArrayList list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        this.parent.parent.activity.progressBar.setVisibility(View.GONE);
        if(isSuccess) {
            this.parent.parent.activity.selectedRoomIdxs.clear();
            this.parent.parent.activity.updateSelectionUi();
            this.parent.parent.activity.loadRooms();
            
            ChatManager.getInstance(this.parent.parent.activity).refreshBadge(this.parent.parent.activity);
            // Ensures the ChatManager instance exists before removeRoomPrefs runs on it.
            ChatManager.getInstance(this.parent.parent.activity.getApplicationContext());
            // Uses the snapshot list taken when the request was sent, since the activity's
            // selection has just been cleared.
            ChatManager.getInstance(this.parent.parent.activity.getApplicationContext()).removeRoomPrefs(this.parent.parent.activity.getApplicationContext(), this.list);
        }
    }
}
