/*
 * Confirm action of a dialog on the post detail screen. It dismisses the dialog, shows the
 * progress bar and calls PostCache.registerNotice with the current post, moim and signed-in user.
 * PostDeleteResultCallback handles the reply.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PostDeleteConfirmListener implements ItemCallback {

	final MoimPostDetailActivity activity;
	final CustomAlertDialog dialog;

	PostDeleteConfirmListener(MoimPostDetailActivity activity,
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

		PostCache.getInstance().registerNotice(activity, postIdx, activity.moimIdx, UserManager.getInstance().getMyUserIdx(), new PostDeleteResultCallback(this));
	}
}
