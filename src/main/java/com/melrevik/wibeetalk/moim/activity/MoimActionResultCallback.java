/*
 * Result callback for a moim action started through PostActionHandler's host. It hides the
 * progress bar. On success, code -1 or 2040008 calls the result listener's onSuccess, and code
 * 2040017 finishes the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.IntCallback;

final class MoimActionResultCallback implements IntCallback {

	final PostActionHandler parent;

	MoimActionResultCallback(PostActionHandler parent) {

		this.parent = parent;
	}

	@Override
	public final void onResult(boolean success, int errorCode) {

		// Once the activity is destroyed, nothing is touched.
		if(parent.host.moimActivity.isDestroyed) {
			return;
		}

		parent.host.moimActivity.progressBar.setVisibility(View.GONE);

		if(success) {

			if(errorCode == -1 || errorCode == 2040008) {

				if(parent.host.moimActivity.resultListener != null) {
					parent.host.moimActivity.resultListener.onSuccess();
				}
			} else if(errorCode == 2040017) {

				parent.host.moimActivity.finish();
			}
		}
	}
}
