/*
 * Send button handler for the text in the input field. When the sticon layout is visible and the
 * sticon image carries a tag, it always sends and clears the field. Otherwise it sends and clears
 * only valid text.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;

final class SendTextClickListener implements View.OnClickListener {
	final ChatRoomActivity activity;

	SendTextClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isSet = (activity.findViewById(R.id.ll_dontalk_chatting_room_sticon_layout)
				.getVisibility() == View.VISIBLE)
				&& ((ImageView) activity.findViewById(R.id.iv_dontalk_chatting_room_sticon))
						.getTag() != null;

		// Both conditions must hold: the layout must be visible and the image tag must be
		// non-null.
		if (isSet) { // sticon is set
			if (ChatRoomActivity.isValidText(activity.inputText.getText().toString())) {
				activity.sendText(activity.inputText
						.getText().toString());
			} else {
				// With an sticon set, invalid text is replaced by an empty string instead of
				// skipping the send.
				activity.sendText("");
			}
			activity.inputText.setText("");
		} else {
			if (ChatRoomActivity.isValidText(activity.inputText.getText().toString())) {
				activity.sendText(activity.inputText
						.getText().toString());
				activity.inputText.setText("");
			}
		}
	}
}
