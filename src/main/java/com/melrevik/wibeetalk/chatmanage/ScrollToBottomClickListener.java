/*
 * Jumps the talk list to its last item, turns on always-scroll transcript mode, and hides the
 * scroll-down button.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.ListView;

final class ScrollToBottomClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;

	ScrollToBottomClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.talkListView.setSelection(activity.talkListView.getAdapter().getCount() - 1);	
		activity.talkListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		activity.scrollDownButton.setVisibility(View.GONE);
	}
}
