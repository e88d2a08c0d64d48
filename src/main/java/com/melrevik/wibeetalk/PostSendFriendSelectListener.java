/*
 * Keeps the friend-select screen's OK button and count labels in step with the embedded friend
 * list. Load and reset events switch the button between the add, edit-done and OK texts and enable
 * or disable it. setCount writes either a byte-usage title or a selection count, depending on the
 * activity's selectedCount, maxCount and mode fields.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.FriendSelectView;

final class PostSendFriendSelectListener implements FriendSelectView {
	final PostSendFriendSelectActivity activity;
	PostSendFriendSelectListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void showList() {
		// The button is disabled while the list is shown and enabled when the empty view is shown.
		activity.okButton.setEnabled(false);
	}

	@Override
	public void showEmptyView() {
		activity.okButton.setEnabled(true);
	}

	@Override
	public void setCount(int count) {
		// With a selection and a positive maximum, the title becomes title + the text_now_byte
		// text formatted with count + the text_max_byte text formatted with maxCount.
		if (activity.selectedCount > 0 && activity.maxCount > 0) {
			String btext = String.format(activity.getString(R.string.text_now_byte), count);
			String mtext = String.format(activity.getString(R.string.text_max_byte), activity.maxCount);
			String text = btext + mtext;
			activity.titleText.setText(activity.title + text);
		} else {
			// Mode 0 has a single subtitle counter. Other modes keep one counter per pager tab and
			// show only the one for the current tab: 0 for friends, 1 for chat rooms. On any other
			// page both labels are left as they were.
			if (activity.mode == 0) {
				if (count > 0) {
					activity.subtitleText.setVisibility(View.VISIBLE);
					activity.subtitleText.setText(String.valueOf(count));
				} else {
					activity.subtitleText.setVisibility(View.GONE);
				}
			} else {
				if (count > 0) {
					if (activity.pager.getCurrentItem() == 0) {
						activity.friendCountText.setVisibility(View.VISIBLE);
						activity.chatroomCountText.setVisibility(View.GONE);
						activity.friendCountText.setText(String.valueOf(count));
					} else if (activity.pager.getCurrentItem() == 1) {
						activity.friendCountText.setVisibility(View.GONE);
						activity.chatroomCountText.setVisibility(View.VISIBLE);
						activity.chatroomCountText.setText(String.valueOf(count));
					}
				} else {
					// A count of zero hides both tab counters.
					activity.friendCountText.setVisibility(View.GONE);
					activity.chatroomCountText.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void refreshList() {
		activity.okButton.setText(activity.getResources().getString(R.string.add));
		activity.okButton.setEnabled(true);
	}

	@Override
	public void onLoadStart() {
		// Acts only while the button still shows the add text, so a later load start leaves it
		// alone.
		if (activity.okButton.getText().equals(activity.getResources().getString(R.string.add))) {
			activity.okButton.setText(activity.getResources().getString(R.string.edit_done));
			activity.okButton.setEnabled(false);
		}
	}

	@Override
	public void onLoadEnd() {
		activity.okButton.setText(activity.getResources().getString(R.string.ok));
		activity.okButton.setEnabled(false);
	}

	@Override
	public void onReset() {
		activity.okButton.setText(activity.getResources().getString(R.string.ok));
		activity.okButton.setEnabled(false);
	}
}
