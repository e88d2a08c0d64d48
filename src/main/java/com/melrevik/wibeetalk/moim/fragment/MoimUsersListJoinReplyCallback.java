/*
 * Handles the server reply after a member's join request is answered. On success with moim info,
 * it removes that member's id from the fragment's pending list, lowers requestCount and refreshes
 * the count label and adapter. Any success also calls inviteListener so other screens can reload.
 * aStatusCode is not read.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimUsersListJoinReplyCallback implements MoimInfoListener {

    final MoimUsersListFragment fragment;
    final String memberId;

    MoimUsersListJoinReplyCallback(MoimUsersListFragment fragment, String memberId) {
        this.fragment = fragment;
        this.memberId = memberId;
    }

    @Override
    public void onMoimInfoResult(boolean aSuccess, MoimInfo aInfo, int aStatusCode) {
        if (fragment.destroyed) {
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);

        if (aSuccess) {
            if (aInfo != null) {
                // The contains check guards the decrement, so a second reply for the same id
                // changes nothing, e.g. a count of 5 drops to 4 only once.
                if (fragment.userIds.contains(memberId)) {
                    fragment.userIds.remove(memberId);
                    fragment.requestCount--;
                    fragment.countText.setText(String.valueOf(fragment.requestCount));
                    fragment.countText.setVisibility(View.VISIBLE);
                    fragment.memberAdapter.notifyDataSetChanged();
                }
            }

            // notify that member is removed
            if (fragment.inviteListener != null) {
                fragment.inviteListener.onDataChanged();
            }
        }
    }
}
