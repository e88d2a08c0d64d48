package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * A click listener to show action menu on long-clicking the message bubble
 */
final class ChatRoomMessageLongClickListener implements View.OnLongClickListener {
	/**
	 * The owning activity
	 */
	final ChatRoomMessageDetailActivity activity;
	/**
	 * The message info
	 */
	final NewTalkInfo info;
	
	/**
	 * Instantiates a new long-click action
	 * 
	 * @param activity
	 *            the owning activity
	 * @param info
	 *            the message info
	 */
	ChatRoomMessageLongClickListener(ChatRoomMessageDetailActivity activity, NewTalkInfo info) {
		super();
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public boolean onLongClick(View v) {
		// No menu once the activity is destroyed; returning false lets the event go on.
		if (activity.destroyed) {
			return false;
		}
		CustomAlertDialog popup = activity.buildPopupMenu(info);
		// A null popup means this message has no menu, so the long click isn't consumed.
		if (popup != null) {
			// Cleared while the popup shows; the dismiss listener sets it back to true.
			activity.showMenu = false;
			popup.show();
			return true;
		} else {
			return false;
		}
	}
}
