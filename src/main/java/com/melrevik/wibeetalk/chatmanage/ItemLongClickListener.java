/*
 * On a long press, asks the activity for a talk menu dialog; if one is built, the emoticon and
 * attach panels and the overlays are hidden before it is shown.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class ItemLongClickListener implements View.OnLongClickListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;

	ItemLongClickListener(ChatRoomActivity activity, NewTalkInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (activity.destroyed)
			return false;

		CustomAlertDialog dlg = null;
		dlg = activity.createTalkMenuDialog(info);

		// True consumes the long press; false lets it pass on.
		if (dlg != null) {
			activity.hideEmoticonPanel();
			activity.hideAttachPanel();
			activity.hideOverlays();
			dlg.show();
			return true;
		} else
			return false;
	}
}
