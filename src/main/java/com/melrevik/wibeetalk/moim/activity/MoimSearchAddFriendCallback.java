package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.ResultCallback;

/**
 * Result of the contact sync started by the add-friend option; always hides the progress bar, and redraws
 * the list only on success.
 */
final class MoimSearchAddFriendCallback implements ResultCallback {
    final MoimSearchMemberActionHandler handler;

    MoimSearchAddFriendCallback(MoimSearchMemberActionHandler memberActionHandler) {
        this.handler = memberActionHandler;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (!this.handler.owner.activity.isDestroyed) {
            this.handler.owner.activity.progressBar.setVisibility(View.GONE);
            if (isSuccess) {
                this.handler.owner.activity.memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
