/*
 * Answers the confirm/cancel dialog that PostCancelPopupListener shows, and reaches MoimActivity
 * through that listener. Both answers close the dialog, and confirming also throws away the upload
 * in progress.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.request.PostUploadManager;
import com.melrevik.wibeetalk.moim.view.MoimPostUploadView;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class CancelConfirmListener
implements ConfirmCancelCallback {
	final PostCancelPopupListener owner;

	CancelConfirmListener(PostCancelPopupListener postCancelPopupListener) {
		owner = postCancelPopupListener;
	}

	@Override
	public final void onConfirm() {
		if(owner.activity.popupFragment != null)
			owner.activity.popupFragment.dismiss();
		// Confirming discards the upload at every level: the uploader state, its view in
		// postContainer, and both the pending and failed posts held by PostUploadManager.
		MoimPostUploadView.initUploader();
		owner.activity.postContainer.removeView(owner.activity.postUploadView);
		PostUploadManager.getInstance().clearPendingPost();
		PostUploadManager.getInstance().clearFailedPost();
	}

	@Override
	public final void onCancel() {
		if(owner.activity.popupFragment != null)
			owner.activity.popupFragment.dismiss();
	}
}
