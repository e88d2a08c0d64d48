/*
 * Reacts to expand and collapse events from the post upload view on MoimActivity. Expanding closes
 * any open dialog, removes the upload view and refreshes the timeline by pull. Collapsing asks the
 * user, through CancelConfirmListener, whether to cancel the upload.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.view.ExpandCollapseListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PostCancelPopupListener implements ExpandCollapseListener {
	final MoimActivity activity;

	PostCancelPopupListener(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onExpand() {
		if (activity.isDestroyed || activity.moimInfo == null)
			return;
		if (activity.popupFragment != null)
			activity.popupFragment.dismiss();
		activity.postContainer.removeView(activity.postUploadView);
		activity.timeLineView.refreshFromPull(activity.moimInfo.getMoimIdx());
	}

	@Override
	public final void onCollapse() {
		if(activity.isDestroyed)
			return;
		// The dialog is kept in popupFragment so that either CancelConfirmListener answer, or a
		// later onExpand, can dismiss it.
		activity.popupFragment = new CustomAlertDialog(activity);
		activity.popupFragment.showWithConfirmCancelButtons(activity.getString(R.string.wibeetalk_moim_upload_cancel_caution), null, null, null, new CancelConfirmListener(this));
		activity.popupFragment.show();
	}
}
