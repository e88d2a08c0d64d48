/*
 * Receives the result of a moim base info request for the add-friend mode screen. It appends the
 * returned user indexes to the activity's list and refreshes the adapter. The progress bar is
 * hidden and the empty text is updated whether or not the request succeeded.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimBaseInfoListener;

import java.util.List;

/**
 * Moim members query callback.
 */
final class AddFriendModeMembersCallback implements MoimBaseInfoListener {

    final MoimAddFriendModeSettingActivity activity;

    AddFriendModeMembersCallback(MoimAddFriendModeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMoimBaseInfoResult(boolean success,
                                           List<Long> userIdxList, MoimInfo moimInfo, List<Long> lastTalkedUserIdxList, int errorCode) {
        // A result that arrives after the screen is destroyed is dropped before any view is
        // touched.
        if (activity.destroyed) return;

        activity.progressBar.setVisibility(View.GONE);

        if (success) {
            if (userIdxList != null) {
                if (!userIdxList.isEmpty()) {
                    // Indexes are appended, not replaced, so a repeated call adds the same indexes
                    // again. The adapter is only notified when something was added.
                    activity.userIdxList.addAll(userIdxList);
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }

        // Runs on both success and failure, so the empty-state text matches the list even when the
        // request failed.
        MoimAddFriendModeSettingActivity.updateEmptyText(activity);
    }
}
