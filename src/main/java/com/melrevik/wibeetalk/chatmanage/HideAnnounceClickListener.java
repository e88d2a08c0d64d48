/*
 * On click, records in the "dontalk" preferences that this room's announcement is hidden and
 * clears the activity's announce panel. It then refreshes the announcement at once when the room
 * already has an announce talk. Otherwise it starts a loader that reports back through
 * AnnounceLoadCallback.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.melrevik.wibeetalk.MessageContract;

final class HideAnnounceClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    HideAnnounceClickListener(final ChatRoomActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        final SharedPreferences.Editor edit = this.activity.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
        // The key is built per room; for example, room id 42 gives "42/hideannounce". commit
        // writes it synchronously before the activity flags change.
        edit.putBoolean(String.format("%s/hideannounce", this.activity.getRoomId()), true);
        edit.commit();
        this.activity.announceHidden = true;
        this.activity.announcePanel = null;
        if (this.activity.roomInfo.getAnnounceTalk() != null) {
            this.activity.refreshAnnounce();
            return;
        }
        this.activity.talkManager.talkDb.startLoader(this.activity, this.activity.getRoomId(), MessageContract.TYPE_SOUND, 0L, 0L, 0L, null, new AnnounceLoadCallback(this));
    }
}
