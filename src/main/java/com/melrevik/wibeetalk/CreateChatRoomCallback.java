package com.melrevik.wibeetalk;

import android.view.View;
import java.util.ArrayList;

import com.melrevik.wibeetalk.chatmanage.ChatManager;

/**
 * Callback that refreshes UI after the room request finishes.
 * Fields:
 *   parent   - enclosing CreateChatRoomTask
 *   userList - userIdx list used for preference cleanup
 * Methods:
 *   public final void onResult(boolean success)
 *     - Hides progress, refreshes room list and badge, and removes room prefs.
 */
final class CreateChatRoomCallback implements ResultCallback {
    final CreateChatRoomTask parent;
    final ArrayList userList;

    CreateChatRoomCallback(CreateChatRoomTask task, ArrayList arrayList) {
        this.parent = task;
        this.userList = arrayList;
    }

    /**
     * Runs whether or not the request succeeded. The progress bar is always hidden and the lists
     * refreshed.
     */
    @Override
    public final void onResult(boolean success) {
        this.parent.activity.progressBar.setVisibility(View.GONE);
        this.parent.activity.refreshChatRoomList();
        ChatManager.getInstance(this.parent.activity.getApplicationContext()).refreshBadge(this.parent.activity.getApplicationContext());
        this.parent.activity.updateChatBadge();
        ChatManager.getInstance(this.parent.activity.getApplicationContext());
        // Preferences are removed for the same user list that was sent in the request.
        ChatManager.getInstance(this.parent.activity.getApplicationContext()).removeRoomPrefs(this.parent.activity.getApplicationContext(), this.userList);
    }
}
