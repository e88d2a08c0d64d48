package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

import java.util.ArrayList;

/**
 * The user accepted the mobile-data notice: the talk's content is downloaded.
 */
final class TalkDownloadConfirmCallback implements SimpleActionCallback {
	final ImageDetailActivity activity;
	final CustomAlertDialog dialog;
	final NewTalkInfo talkInfo;

	TalkDownloadConfirmCallback(ImageDetailActivity activity, CustomAlertDialog dialog, NewTalkInfo talkInfo) {
		this.activity = activity;
		this.dialog = dialog;
		this.talkInfo = talkInfo;
	}

	@Override
	public void onAction() {
		dialog.dismiss();
		ContentsDownloadDialog download = new ContentsDownloadDialog();
		ArrayList<NewTalkInfo> list = new ArrayList<NewTalkInfo>();
		list.add(talkInfo);
		download.setItemsFromTalk(list);
		download.setListener(new ImageDetailDownloadFallbackListener(activity));
		download.show(activity.getSupportFragmentManager(), "popup");
	}
}
