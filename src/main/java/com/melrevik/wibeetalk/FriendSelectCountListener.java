/*
 * Updates the selection screen's header and right button as the selection list reports events.
 * setCount picks one of three displays. When both minCount and maxCount are above zero, the
 * current and maximum counts are appended to the title. For selectMode 0, 2, 3 or 4 the subtitle
 * shows the count. In every other case a count badge is shown on the current tab. The remaining
 * callbacks only change the right button's text and enabled state.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.FriendSelectView;

final class FriendSelectCountListener implements FriendSelectView {
    final FriendSelectActivity activity;

    FriendSelectCountListener(FriendSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showList() {
        activity.rightButton.setEnabled(false);
    }

    @Override
    public final void showEmptyView() {
        activity.rightButton.setEnabled(true);
    }

    @Override
    public final void setCount(int count) {
        // For example, count 3 with maxCount 10 appends text_now_byte formatted with 3, followed
        // by text_max_byte formatted with 10, to the title.
        if (activity.minCount > 0 && activity.maxCount > 0) {
            String nowByte = String.format(activity.getString(R.string.text_now_byte), count);
            String maxByte = String.format(activity.getString(R.string.text_max_byte), activity.maxCount);
            String text = nowByte + maxByte;
            activity.titleView.setText(activity.title + text);
            return;
        }
        if (activity.selectMode == 0 || activity.selectMode == 2 || activity.selectMode == 3
                || activity.selectMode == 4) {
            // A zero count hides the subtitle instead of showing 0.
            if (count > 0) {
                activity.subtitleView.setVisibility(View.VISIBLE);
                activity.subtitleView.setText("" + count);
            } else {
                activity.subtitleView.setVisibility(View.GONE);
            }
            return;
        }
        // Only the badge of the visible page is shown; pages other than 0 and 1 leave both badges
        // unchanged.
        if (count > 0) {
            if (activity.viewPager.getCurrentItem() == 0) {
                activity.friendCountView.setVisibility(View.VISIBLE);
                activity.chatroomCountView.setVisibility(View.GONE);
                activity.friendCountView.setText(String.valueOf(count));
                return;
            }
            if (activity.viewPager.getCurrentItem() == 1) {
                activity.friendCountView.setVisibility(View.GONE);
                activity.chatroomCountView.setVisibility(View.VISIBLE);
                activity.chatroomCountView.setText(String.valueOf(count));
                return;
            }
            return;
        }
        // A zero count hides both badges.
        activity.friendCountView.setVisibility(View.GONE);
        activity.chatroomCountView.setVisibility(View.GONE);
    }

    @Override
    public final void refreshList() {
        activity.rightButton.setText(activity.getResources().getString(R.string.add));
        activity.rightButton.setEnabled(true);
    }

    @Override
    public final void onLoadStart() {
        // The label changes only while it reads the add text, so repeated load starts leave any
        // other label alone.
        if (activity.rightButton.getText().equals(activity.getResources().getString(R.string.add))) {
            activity.rightButton.setText(activity.getResources().getString(R.string.edit_done));
            activity.rightButton.setEnabled(false);
        }
    }

    @Override
    public final void onLoadEnd() {
        activity.rightButton.setText(activity.getResources().getString(R.string.ok));
        activity.rightButton.setEnabled(false);
    }

    @Override
    public final void onReset() {
        activity.rightButton.setText(activity.getResources().getString(R.string.ok));
        activity.rightButton.setEnabled(false);
    }
}
