/*
 * Connects the list of members who have not read a notice to the read-status screen. It shows the
 * reported total in the unread count label and opens the profile of a selected user.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.moim.view.NoticeReaderCallback;

/**
 * 공지 열람 현황 화면 - 읽지 않은 멤버 목록 콜백.
 */
final class MoimNoticeCheckUnreadListListener implements NoticeReaderCallback {
    final MoimNoticeCheckMemberListFragment fragment;

    MoimNoticeCheckUnreadListListener(MoimNoticeCheckMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTotalCountChanged(int totalCount) {
        // Both events are ignored once the fragment is destroyed.
        if (fragment.destroyed) {
            return;
        }
        // String.valueOf is needed because setText with an int would be treated as a string
        // resource id.
        fragment.unreadCount.setText(String.valueOf(totalCount));
        fragment.unreadCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserSelected(String userName) {
        if (fragment.destroyed) {
            return;
        }
        fragment.showMemberProfile(userName);
    }
}
