/*
 * Handles talks loaded for an in-room search and scrolls the chat list to the searched talk. It
 * first passes either the loaded list or the activity's current talks to updateTalks, then scans
 * the activity's talks for searchTargetIdx. A matching talk that is not deleted is scrolled to a
 * third of the screen below the top. Otherwise a toast is shown and the list scrolls to the
 * nearest talk after the target, or failing that the nearest one before it; the target moves to
 * that talk only if it is also a search result.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

final class SearchTalkCallback implements ChatsLoadListener {
    final Context context;
    final long roomIdx;
    final ChatRoomActivity activity;

    SearchTalkCallback(final ChatRoomActivity activity, final long roomIdx, final Context context) {
        super();
        this.activity = activity;
        this.roomIdx = roomIdx;
        this.context = context;
    }

    @Override
    public void onChatsLoaded(final ArrayList<NewTalkInfo> list, final boolean b) {
        // Returns before touching any view once the activity is destroyed.
        if (this.activity.destroyed) {
            return;
        }
        this.activity.loadingView.setVisibility(View.GONE);
        ArrayList<NewTalkInfo> talks;
        // When the load failed (b false), the current talks are handed back to updateTalks, so the
        // scan still runs over what the activity holds.
        if (b) {
            this.activity.updateTalks(this.roomIdx, list);
            talks = this.activity.talkList.getChats();
        }
        else {
            this.activity.updateTalks(this.roomIdx, this.activity.talkList.getChats());
            talks = this.activity.talkList.getChats();
        }
        boolean found = false;
        int nextIndex = -1;
        int prevIndex = -1;
        // nextIndex tracks the smallest idx above the target and prevIndex the largest idx below
        // it. For example, target 50 among idx 40, 55, 70, 45 leaves nextIndex at 55 and prevIndex
        // at 45.
        if (talks != null) {
            for (int i = 0; i < talks.size(); ++i) {
                final NewTalkInfo newTalkInfo = talks.get(i);
                if (newTalkInfo.getIdx() == this.activity.searchTargetIdx) {
                    // A talk with the target idx but of type "deletechat" or "deleted" is skipped.
                    // Because its idx equals the target, it also never becomes the next or
                    // previous talk.
                    if (!"deletechat".equals(newTalkInfo.getType()) && !"deleted".equals(newTalkInfo.getType())) {
                        // Transcript mode is disabled so the list stops auto-scrolling to the
                        // bottom after this jump.
                        this.activity.chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                        // The list position is i minus the list adapter count plus the header
                        // adapter count. The offset is a third of the screen height in portrait or
                        // of the width in landscape; for example, a 1920 px portrait height places
                        // the talk 640 px below the top.
                        this.activity.chatListView.setSelectionFromTop(i - this.activity.listAdapter.getCount() + this.activity.headerAdapter.getCount(), ((this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Global.getScreenHeight(this.activity) : Global.getScreenWidth(this.activity)) / 3);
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
        }
        if (!found) {
            Toast.makeText(this.context, this.activity.getString(R.string.wibeetalk_chatroom_search_cannot_find), Toast.LENGTH_SHORT).show();
            // Fall back to the closest talk after the target, then the closest before it
            if (nextIndex >= 0) {
                // The missing target is dropped from searchResultIdxList. Boxing with Long.valueOf
                // makes this remove(Object), so the idx value is removed rather than an entry at
                // that index.
                this.activity.searchResultIdxList.remove(Long.valueOf(this.activity.searchTargetIdx));
                final long idx = talks.get(nextIndex).getIdx();
                // The nearby talk becomes the new target only when it is itself a search result;
                // otherwise the target is reset to -1.
                if (this.activity.searchResultIdxList.contains(idx)) {
                    this.activity.searchTargetIdx = idx;
                }
                else {
                    this.activity.searchTargetIdx = -1L;
                }
                this.activity.chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                this.activity.chatListView.setSelectionFromTop(nextIndex - this.activity.listAdapter.getCount() + this.activity.headerAdapter.getCount(), ((this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Global.getScreenHeight(this.activity) : Global.getScreenWidth(this.activity)) / 3);
                return;
            }
            // With no talk on either side of the target, the toast is the only outcome.
            if (prevIndex < 0) {
                return;
            }
            this.activity.searchResultIdxList.remove(Long.valueOf(this.activity.searchTargetIdx));
            final long idx2 = talks.get(prevIndex).getIdx();
            if (this.activity.searchResultIdxList.contains(idx2)) {
                this.activity.searchTargetIdx = idx2;
            }
            else {
                this.activity.searchTargetIdx = -1L;
            }
            this.activity.chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
            this.activity.chatListView.setSelectionFromTop(prevIndex - this.activity.listAdapter.getCount() + this.activity.headerAdapter.getCount(), ((this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? Global.getScreenHeight(this.activity) : Global.getScreenWidth(this.activity)) / 3);
        }
    }
}
