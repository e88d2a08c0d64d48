/*
 * Refreshes the chat room's announcement when a talk list load finishes, unless the activity is
 * already destroyed. It reaches the activity through the HideAnnounceClickListener that started
 * the load and ignores the loaded list and flag.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

final class AnnounceLoadCallback implements TalkListListener {
    final HideAnnounceClickListener parent;

    AnnounceLoadCallback(final HideAnnounceClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onTalkListLoaded(final ArrayList<NewTalkInfo> list, final boolean b) {
        if (this.parent.activity.destroyed) {
            return;
        }
        this.parent.activity.refreshAnnounce();
    }
}
