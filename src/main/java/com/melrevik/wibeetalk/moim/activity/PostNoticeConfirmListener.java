/*
 * Confirm action of a dialog on the post detail screen. After dismissing the dialog and showing
 * the progress bar, it calls PostCache.deleteNotice for the current post and the signed-in user.
 * PostReloadListener handles the reply.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PostNoticeConfirmListener implements ItemCallback {

	final MoimPostDetailActivity activity;
	final CustomAlertDialog dialog;

	PostNoticeConfirmListener(MoimPostDetailActivity activity,
			CustomAlertDialog dialog) {

		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onAction() {

		// Returning here also skips dismissing the dialog.
		if(activity.destroyed || activity.post == null) {
			return;
		}

		if(dialog != null) {
			dialog.dismiss();
		}
		long postIdx = activity.post.getPostIdx();

		activity.progressBar.setVisibility(View.VISIBLE);

		PostCache.getInstance().deleteNotice(activity, postIdx, UserManager.getInstance().getMyUserIdx(), new PostReloadListener(this));
	}
}
