package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.Color;

/**
 * Keeps the read/unread tab colours and the sliding indicator in step with the pager owned by the
 * fragment.
 */
final class NoticeCheckPageChangeListener implements android.support.v4.view.ar {

    final MoimNoticeCheckMemberListFragment fragment;

    NoticeCheckPageChangeListener(MoimNoticeCheckMemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(int position, float positionOffset) {
        // Scroll events can still arrive after the fragment is torn down, so its views are not
        // touched then.
        if (fragment.destroyed) {
            return;
        }
        fragment.moveIndicator(position, positionOffset);
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void b(int position) {
        if (fragment.destroyed) {
            return;
        }
        // Colours follow the pager's current page rather than the position argument; page 0 is the
        // read tab.
        if(fragment.pager.b() == 0){
            fragment.readTab.setTextColor(Color.parseColor("#00a8ff"));
            fragment.readCount.setTextColor(Color.parseColor("#8000a8ff"));
            fragment.unreadTab.setTextColor(Color.parseColor("#acacac"));
            fragment.unreadCount.setTextColor(Color.parseColor("#80acacac"));
        }
        else {
            fragment.readTab.setTextColor(Color.parseColor("#acacac"));
            fragment.readCount.setTextColor(Color.parseColor("#80acacac"));
            fragment.unreadTab.setTextColor(Color.parseColor("#00a8ff"));
            fragment.unreadCount.setTextColor(Color.parseColor("#8000a8ff"));
        }

        // When the selected page is 0, the indicator is snapped to the current page with no offset
        // so it rests exactly on a tab.
        if(position == 0){
            fragment.moveIndicator(fragment.pager.b(), 0);
        }
    }
}
