package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.SyncResultListener;

/**
 *
 *         Hides the progress and refreshes the member list on success.
 */

final class AddFriendCallback implements SyncResultListener {
    final MemberActionHandler handler;

    AddFriendCallback(MemberActionHandler parent) {
        handler = parent;
    }

    @Override
    public void onResult(boolean result) {
        if (handler.host.activity.finished) {
            return;
        }

        // This hides the spinner that onAddFriend showed, whether or not the sync worked. Only a
        // successful sync refreshes the list.
        handler.host.activity.progressBar.setVisibility(View.GONE);

        if (result) {
            // result success
            handler.host.activity.memberAdapter.notifyDataSetChanged();
        }

    }

}
