/*
 * Observer on a chat list item that reacts when told a send failed for its own room. It then posts
 * an UnreadBadgeUpdater to the main thread to refresh the item's failure marker.
 */
package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.chatmanage.ChatRoomManager;

import java.util.Observable;
import java.util.Observer;

final class RoomUnreadObserver implements Observer {

    final ChattingListItemView view;
    final RoomInfo info;
    final ChatRoomManager chatRoomManager;

    RoomUnreadObserver(final ChattingListItemView view, final RoomInfo info, final ChatRoomManager chatRoomManager) {
        this.view = view;
        this.info = info;
        this.chatRoomManager = chatRoomManager;
    }

    @Override
    public final void update(Observable observable, Object data) {
        // The fail view's tag holds the room it currently shows, so a notice for another room,
        // such as after the view is reused, is ignored.
        if (this.info.equals(view.failView.getTag()) == false) {
            return;
        }
        // data is cast to String, so it must be a String or null; null simply does not match.
        if ("roominfo_update_send_fail".equals((String)data)) {
            Global.runOnMainThread(new UnreadBadgeUpdater(this));
        }
    }
}
