/*
 * Handles the PostCache reply for PostDeleteConfirmListener's request. It hides the progress bar.
 * On success with code -1 and a returned post, it clears the moim's cached notice post, shows the
 * success toast, stores the post and redraws the screen. Codes 2040008 and 2040017 close the
 * screen.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.request.PostCache;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCallback;

final class PostDeleteResultCallback implements PostCallback {

	final PostDeleteConfirmListener parent;

	PostDeleteResultCallback(PostDeleteConfirmListener parent) {

		this.parent = parent;
	}

	@Override
	public final void onResult(boolean success, Post post, int errorCode) {

		if(parent.activity.destroyed) {
			return;
		}

		parent.activity.progressBar.setVisibility(View.GONE);

		// A failed call only hides the progress bar and shows no message.
		if(!success) {
			return;
		}

		if(errorCode == -1) {
			if(post != null) {
				PostCache.getInstance().removeNoticePost(parent.activity.moimIdx);

				Toast.makeText(parent.activity, parent.activity.getString(R.string.wibeetalk_moim_post_notice_success), Toast.LENGTH_SHORT).show();

				parent.activity.post = post;
				parent.activity.refreshViews();
			}
		} else if(errorCode == 2040008
				|| errorCode == 2040017) {

			parent.activity.finish();
		}
	}
}
