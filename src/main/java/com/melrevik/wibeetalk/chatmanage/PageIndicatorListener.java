/*
 * Keeps the emoticon pager's dot indicator in step with the selected page: every dot is first set
 * to the plain dot, then the dot at the selected position is highlighted.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.widget.LinearLayout;

import com.melrevik.wibeetalk.R;

final class PageIndicatorListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final ChatRoomActivity chatRoom;
    final LinearLayout indicatorLayout;

    PageIndicatorListener(ChatRoomActivity activity, LinearLayout linearLayout) {
        this.chatRoom = activity;
        this.indicatorLayout = linearLayout;
    }

    @Override
    public void onPageScrolled(int position, float v, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clearing all dots first leaves only one highlighted, even after a jump of several pages.
        for (int index = 0; index < this.indicatorLayout.getChildCount(); index++) {
            if (this.indicatorLayout.getChildCount() > index)
                this.indicatorLayout.getChildAt(index).setBackgroundResource(R.drawable.indicator_dot);
        }
        // Positions past the last dot are tolerated: with 3 dots, position 3 leaves every dot
        // plain.
        if (position < this.indicatorLayout.getChildCount())
            this.indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.indicator_dot_on);
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
