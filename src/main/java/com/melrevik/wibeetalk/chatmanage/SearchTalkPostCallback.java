/*
 * Handles talks loaded for an in-room search, like SearchTalkCallback, but without touching the
 * loading view. It also stops early when there is no target or no talk list, and it posts each
 * scroll to the chat list as a runnable instead of applying it at once. After updating the
 * activity's talks it looks for the target talk. If the target is missing, it shows a toast and
 * falls back to the nearest talk after the target, then the nearest before it, updating
 * searchTargetIdx the same way.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.AbsListView;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

final class SearchTalkPostCallback implements ChatsLoadListener {
    final Context context;
    final long roomIdx;
    final ChatRoomActivity activity;

    SearchTalkPostCallback(final ChatRoomActivity activity, final long roomIdx, final Context context) {
        super();
        this.activity = activity;
        this.roomIdx = roomIdx;
        this.context = context;
    }

    @Override
    public void onChatsLoaded(final ArrayList<NewTalkInfo> list, final boolean b) {
        if (this.activity.destroyed) {
            return;
        }
        ArrayList<NewTalkInfo> talks;
        // When the load failed (b false), the current talks are handed back to updateTalks, so the
        // scan still sees what the activity holds.
        if (b) {
            this.activity.updateTalks(this.roomIdx, list);
            talks = this.activity.talkList.getChats();
        }
        else {
            this.activity.updateTalks(this.roomIdx, this.activity.talkList.getChats());
            talks = this.activity.talkList.getChats();
        }
        // A target below 0, such as the -1 set when an earlier fallback talk was not a search
        // result, stops here with no toast and no scroll.
        if (this.activity.searchTargetIdx < 0L || talks == null) {
            return;
        }
        boolean found = false;
        int nextIndex = -1;
        int prevIndex = -1;
        // The nearest-talk rule matches SearchTalkCallback. For example, target 50 among idx 40,
        // 55, 70, 45 gives nextIndex at 55 and prevIndex at 45, and a deleted talk with the target
        // idx counts as neither.
        for (int i = 0; i < talks.size(); ++i) {
            final NewTalkInfo newTalkInfo = talks.get(i);
            if (newTalkInfo.getIdx() == this.activity.searchTargetIdx) {
                if (!"deletechat".equals(newTalkInfo.getType()) && !"deleted".equals(newTalkInfo.getType())) {
                    this.activity.chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                    // The position is i minus the list adapter count plus the header adapter
                    // count. The offset is a third of the screen height in portrait or width in
                    // landscape, e.g. 1080 px wide in landscape gives 360.
                    final int position = i - this.activity.listAdapter.getCount() + this.activity.headerAdapter.getCount();
                    final int offset = ((this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Global.getScreenHeight(this.activity) : Global.getScreenWidth(this.activity)) / 3;
                    // Posting defers the scroll until the UI thread finishes its current work,
                    // which includes the updateTalks call above.
                    this.activity.chatListView.post(new ScrollToFoundRunnable(this, position, offset));
                    found = true;
                    break;
                }
            }
            else if (newTalkInfo.getIdx() > this.activity.searchTargetIdx) {
                if (nextIndex < 0 || talks.get(nextIndex).getIdx() > newTalkInfo.getIdx()) {
                    nextIndex = i;
                }
            }
            else if (newTalkInfo.getIdx() < this.activity.searchTargetIdx && (prevIndex < 0 || talks.get(prevIndex).getIdx() < newTalkInfo.getIdx())) {
                prevIndex = i;
            }
        }
        if (!found) {
            Toast.makeText(this.context, this.activity.getString(R.string.wibeetalk_chatroom_search_cannot_find), Toast.LENGTH_SHORT).show();
            // Fall back to the closest talk after the target, then the closest before it
            if (nextIndex >= 0) {
                // Long.valueOf makes this remove(Object), so the missing target's idx is dropped
                // rather than an entry at that index.
                this.activity.searchResultIdxList.remove(Long.valueOf(this.activity.searchTargetIdx));
                final long idx = talks.get(nextIndex).getIdx();
                // The fallback talk becomes the target only if it is itself a search result;
                // otherwise the target becomes -1, and the next load stops at the early return.
                if (this.activity.searchResultIdxList.contains(idx)) {
                    this.activity.searchTargetIdx = idx;
                }
                else {
                    this.activity.searchTargetIdx = -1L;
                }
                this.activity.chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                final int position = nextIndex - this.activity.listAdapter.getCount() + this.activity.headerAdapter.getCount();
                final int offset = ((this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Global.getScreenHeight(this.activity) : Global.getScreenWidth(this.activity)) / 3;
                this.activity.chatListView.post(new ScrollToPreviousRunnable(this, position, offset));
                return;
            }
            // The earlier talk is used only when no later talk exists. If neither exists, the
            // toast is the only outcome.
            if (prevIndex >= 0) {
                this.activity.searchResultIdxList.remove(Long.valueOf(this.activity.searchTargetIdx));
                final long idx = talks.get(prevIndex).getIdx();
                if (this.activity.searchResultIdxList.contains(idx)) {
                    this.activity.searchTargetIdx = idx;
                }
                else {
                    this.activity.searchTargetIdx = -1L;
                }
                this.activity.chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                final int position = prevIndex - this.activity.listAdapter.getCount() + this.activity.headerAdapter.getCount();
                final int offset = ((this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Global.getScreenHeight(this.activity) : Global.getScreenWidth(this.activity)) / 3;
                this.activity.chatListView.post(new ScrollToNextRunnable(this, position, offset));
            }
        }
    }
}
