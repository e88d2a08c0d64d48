/*
 * Background task that stores a room JSON string for the activity's current room through
 * ChatRoomManager.saveRoomPref; it always returns null.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.imagecache.BackgroundTask;

final class RoomDataLoadTask extends BackgroundTask {
    final ChatRoomActivity activity;
    RoomDataLoadTask(ChatRoomActivity act) { activity = act; }

    @Override
    protected Object doInBackground(Object... param) {
        String[] args = (String[])param;
        // No arguments means nothing is saved; only the first argument is used.
        if (args == null || args.length == 0) return null;
        String json = args[0];

        ChatRoomManager roomManager = ChatRoomManager.getInstance(activity);
        roomManager.saveRoomPref(activity, activity.getCurrentRoomIdx(), json);
        return null;
    }
}
