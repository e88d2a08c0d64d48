/*
 * Receives the result of loading recommended emoticons for the chat room. Success stores the info
 * on the activity and shows it, failure shows the error view, and both are ignored once the
 * activity is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.domains.RecommendEmoticonInfo;
import com.melrevik.wibeetalk.store.RecommendEmoticonListener;

final class RecommendEmoticonCallback implements RecommendEmoticonListener {
    final ChatRoomActivity chatRoom;

    RecommendEmoticonCallback(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void onRecommendLoaded(RecommendEmoticonInfo info) {
        if (this.chatRoom.destroyed) {
            return;
        }
        // Stored on the activity, where the tab listener checks it before reloading and
        // MoreClickListener reads its more URL.
        this.chatRoom.recommendEmoticonInfo = info;
        this.chatRoom.showRecommendEmoticons();
    }

    @Override
    public void onError() {
        if (this.chatRoom.destroyed) {
            return;
        }
        this.chatRoom.showRecommendEmoticonError();
    }
}
