/*
 * Copies a message's text to the system clipboard from the message detail menu, after dismissing
 * the menu dialog. A leading getSticon() string and then a leading getAnicon() string are cut from
 * the message. Place messages copy the address instead, and contact messages copy the name and
 * phone on two lines when both are set.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ChatRoomMessageCopyAction implements ItemCallback {
	final CustomAlertDialog dialog;
	final ChatRoomMessageDetailActivity activity;
	final NewTalkInfo info;
	
	ChatRoomMessageCopyAction(ChatRoomMessageDetailActivity activity, CustomAlertDialog dialog,
		NewTalkInfo info) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.info = info;
	}
	
	@Override
	public void onAction() {
		if (dialog != null)
			dialog.dismiss();
		// Copy the message of the chat information to the clipboard.
		if (this.info != null) {
			String message = this.info.getMessage();
			if (this.info.getSticon() != null) {
				String stIcons = this.info.getSticon();
				// The prefix is removed only when the message starts with it: with sticon "[s]"
				// and message "[s]hi", the copied text is "hi".
				if (message.startsWith(stIcons)) {
					message = message.substring(stIcons.length());
				}
			}
			if (this.info.getAnicon() != null) {
				String aniIcons = this.info.getAnicon();
				if (message.startsWith(aniIcons)) {
					message = message.substring(aniIcons.length());
				}
			}
			// These overrides run after the prefix stripping, so for place and contact types the
			// stripped text is discarded.
			if ("place".equals(this.info.getType())) {
				message = this.info.getAddress();
			} else if ("contact".equals(this.info.getType())) {
				if (this.info.getContactName() != null
					&& this.info.getContactPhone() != null) {
					// With name "N" and phone "P", the clip text is "N\nP". If either is null, the
					// message text is kept.
					message = String.format("%s\n%s",
						this.info.getContactName(),
						this.info.getContactPhone());
				}
			}
			ClipboardManager clipboard = (ClipboardManager)activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("Copied Text",
				message);
			clipboard.setPrimaryClip(clip);
		}
	}
}
