/*
 * Bridges post-item actions from the view layer to MoimActivity, turning each tap into an activity
 * launch, a notice request, a delete confirmation, emotion picker placement or a profile popup.
 * Each handler first checks that the activity is not destroyed and that its argument is non-null.
 * Follow-up work is handed to MoimPostResultCallback, PostActionHandler and PostEmotionListener,
 * each built with this listener. The view-level interface is named in full because this class has
 * the same simple name.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimPostActionListener implements com.melrevik.wibeetalk.moim.view.MoimPostActionListener {

	final MoimActivity moimActivity;

	MoimPostActionListener(MoimActivity activity) {
		this.moimActivity = activity;
	}

	// 포스트 클릭
	@Override
	public void onPostClick(Post post, boolean commentFocusing) {
		// The moim index comes from the activity's loaded moimInfo rather than from the post, so
		// clicks are ignored until moimInfo is set.
		if (!moimActivity.isDestroyed && post != null && moimActivity.moimInfo != null) {
			Intent intent = new Intent(moimActivity, MoimPostDetailActivity.class);
			intent.putExtra("moimIdx", moimActivity.moimInfo.getMoimIdx());
			intent.putExtra("postIdx", post.getPostIdx());
			intent.putExtra("moveToBottom", commentFocusing);
			// Detail results come back to the activity under request code 1005, and report results
			// under 1004.
			moimActivity.startActivityForResult(intent, 1005);
		}
	}

	@Override
	public void onRegisterNotice(Post post) {
		if (!moimActivity.isDestroyed && post != null) {
			long postIdx = post.getPostIdx();
			moimActivity.progressBar.setVisibility(View.VISIBLE);
			PostCache.getInstance().registerNotice(moimActivity, postIdx, post.getMoimIdx(), UserManager.getInstance().getMyUserIdx(),
					new MoimPostResultCallback(this));
		}
	}

	@Override
	public void onUnregisterNotice(Post post) {
		if (!moimActivity.isDestroyed && post != null) {
			// Unregistering makes no server call here. It only reloads the post list of the post's
			// moim.
			moimActivity.loadPosts(post.getMoimIdx());
		}
	}

	// 삭제하기
	@Override
	public void onPostDeleteRequested(Post post) {
		if (!moimActivity.isDestroyed && post != null) {
			// The confirm popup only deletes through PostActionHandler once OK is pressed;
			// cancel does nothing.
			CustomAlertDialog popup = new CustomAlertDialog(moimActivity);
			popup.showWithConfirmCancelButtons(moimActivity.getString(R.string.wibeetalk_moim_delete_post_alert), null, moimActivity.getString(R.string.cancel),
					moimActivity.getString(R.string.ok), new PostActionHandler(this, popup, post));
			popup.show();
		}
	}

	// 신고하기
	@Override
	public void onPostReportRequested(Post post) {
		if (!moimActivity.isDestroyed && post != null) {
			Intent intent = new Intent(moimActivity, MoimRedBellActivity.class);
			intent.putExtra("reportContentsType", 0);
			intent.putExtra("reportPostIdx", post.getPostIdx());
			UserInfo userInfo = UserManager.getInstance().getUserInfo(moimActivity, post.getUseridx());
			// An author name that is null or empty is sent as the generic noname string.
			if (userInfo.getUserName(moimActivity) == null || userInfo.getUserName(moimActivity).isEmpty()) {
				intent.putExtra("reportContentsWriter", moimActivity.getString(R.string.noname));
			} else {
				intent.putExtra("reportContentsWriter", userInfo.getUserName(moimActivity));
			}
			if (post.getDescription() != null) {
				// The description is turned into mention spans and then sent as plain text. The
				// extra is left out when the description is null.
				intent.putExtra("reportReportDescription",
						com.melrevik.wibeetalk.moim.tools.TextSpanUtils.makeMentionSpannable(moimActivity, post.getDescription())
								.toString());
			}
			moimActivity.startActivityForResult(intent, 1004);
		}
	}

	// 감정그림표 보기
	@Override
	public void onEmotionButtonClick(Post post, float y) {
		if (!moimActivity.isDestroyed && post != null) {
			// Acts as a toggle: a hidden picker is positioned and shown, and a visible one is
			// hidden.
			if (moimActivity.emotionChooseView.getVisibility() == View.GONE || moimActivity.emotionChooseView.getVisibility() == View.INVISIBLE) {
				int emotionViewHeight = moimActivity.emotionLayout.getMeasuredHeight();
				RelativeLayout.LayoutParams emotionLayoutParams = (RelativeLayout.LayoutParams) moimActivity.emotionLayout.getLayoutParams();
				// The top margin places the picker's bottom edge at the tapped y. For example, y
				// 800 and a measured height of 120 give a top margin of 680. The height is taken
				// from the last layout pass.
				emotionLayoutParams.setMargins(0, (int) (y - (float) emotionViewHeight), 0, 0);
				moimActivity.emotionLayout.setLayoutParams(emotionLayoutParams);
				moimActivity.emotionChooseView.showEmotion(post.getMyEmotionInfo());
				moimActivity.emotionChooseView.setVisibility(View.VISIBLE);
				// A new listener is bound on each opening so the chosen emotion applies to this
				// post.
				moimActivity.emotionChooseView.setListener(new PostEmotionListener(this, post));
			} else {
				if (moimActivity.emotionChooseView != null) moimActivity.emotionChooseView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onUserSelected(String puserIdx) {
		if (!moimActivity.isDestroyed && puserIdx != null) {
			// A null user index is ignored; otherwise the profile popup is opened through the
			// activity's static helper.
			MoimActivity.showProfilePopup(moimActivity, puserIdx);
		}
	}
}
