/*
 * Keeps the notice-check tab indicator and tab colors in step with the pager. Scrolling moves the
 * indicator along with the page offset. Each scroll-state change recolors the tabs from the
 * current page and may snap the indicator.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.Color;

final class NoticeCheckPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final MoimNoticeCheckMemberListFragment fragment;

    NoticeCheckPageChangeListener(MoimNoticeCheckMemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (fragment.destroyed) {
            return;
        }
        fragment.moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int state) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        if (fragment.destroyed) {
            return;
        }
        // On page 0 the read tab and count get one color pair and the unread tab and count get the
        // other; any other page swaps the pairs.
        if(fragment.pager.getCurrentItem() == 0){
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

        // The parameter named position carries the scroll state. In ViewPager, 0 is the idle
        // state, so the indicator snaps to the current page only once scrolling has settled.
        if(position == 0){
            fragment.moveIndicator(fragment.pager.getCurrentItem(), 0);
        }
    }
}
