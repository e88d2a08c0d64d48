/*
 * Sends the talk's observers a thumbnail-update notice on whatever thread runs it, so a thumbnail
 * change can be posted as a Runnable.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

final class ThumbnailUpdateRunnable implements Runnable
{
    final NewTalkInfo talk;
    final ChatRoomManager chatManager;

    ThumbnailUpdateRunnable(ChatRoomManager chatManager, NewTalkInfo talk)
    {
        this.chatManager = chatManager;
        this.talk = talk;
    }

    public void run()
    {
        talk.notifyObservers("notify_update_thumbnail");
    }
}
