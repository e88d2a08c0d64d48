/*
 * Wraps a LinkPreviewListener for one pending link lookup. When link info arrives, it removes this
 * key's entry from the ChatManager's requestsByKey, then forwards the result. The removal happens
 * even when there is no listener, so the entry never stays pending after a result.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.moim.domain.LinkInfo;
import com.melrevik.wibeetalk.tools.LinkPreviewListener;

final class PendingLinkPreviewCallback implements LinkPreviewListener {
    final LinkPreviewListener callback;
    final String key;
    final ChatManager chatManager;

    PendingLinkPreviewCallback(ChatManager chatManager, String key, LinkPreviewListener callback) {
        this.chatManager = chatManager;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onLinkInfoLoaded(LinkInfo linkInfo) {
        this.chatManager.requestsByKey.remove(this.key);
        if (this.callback != null) {
            this.callback.onLinkInfoLoaded(linkInfo);
        }
    }
}
