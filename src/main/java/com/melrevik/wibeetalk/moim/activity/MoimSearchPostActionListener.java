/*
 * Turns the post menu actions of the moim search screen into screens, dialogs and PostCache
 * requests. Opening a post starts MoimPostDetailActivity with the moim and post indexes. Notice
 * registration and removal show the progress bar and pass the reply to
 * MoimSearchPostNoticeCallback or MoimSearchNoticeDeleteCallback. Deletion first asks for
 * confirmation in a CustomAlertDialog, and only its confirm listener sends the request. Reporting
 * starts MoimRedBellActivity, and selecting a user adds a profile popup. Every handler returns
 * without effect when the activity is destroyed or its argument is null.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.moim.view.MoimPostActionListener;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimSearchPostActionListener implements MoimPostActionListener {
    final MoimSearchActivity activity;
    MoimSearchPostActionListener(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPostClick(Post post, boolean needFocus) {
        if(activity.isDestroyed || post == null) {
            return;
        }

        Intent intent = new Intent(activity, MoimPostDetailActivity.class);
        intent.putExtra("moimIdx", post.getMoimIdx());
        intent.putExtra("postIdx", post.getPostIdx());
        // needFocus is forwarded so the detail screen can decide where to land, for example true
        // when the tap came from a comment action.
        intent.putExtra("moveToBottom", needFocus);
        activity.startActivity(intent);
    }

    @Override
    public final void onEmotionButtonClick(Post post, float top) {

    }

    @Override
    public final void onRegisterNotice(Post post) {
        if(activity.isDestroyed  || post == null) {
            return;
        }

        // 공지사항 등록
        activity.progressBar.setVisibility(View.VISIBLE);
        PostCache.getInstance().registerNotice(activity, post.getPostIdx(),
                post.getMoimIdx(), UserManager.getInstance().getMyUserId(), new MoimSearchPostNoticeCallback(this));
    }

    @Override
    public final void onUnregisterNotice(Post post) {
        if(activity.isDestroyed  || post == null) {
            return;
        }

        activity.progressBar.setVisibility(View.VISIBLE);
        // MoimSearchNoticeDeleteCallback hides the progress bar again, and may set
        // needTimelineRefresh or finish the activity depending on the reply.
        PostCache.getInstance().deleteNotice(activity, post.getPostIdx(),
                UserManager.getInstance().getMyUserId(), new MoimSearchNoticeDeleteCallback(this));
    }

    @Override
    public final void onPostDeleteRequested(Post post) {
        if(activity.isDestroyed  || post == null) {
            return;
        }

        // 글 삭제
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        // The listener holds the dialog itself so that both its confirm and cancel paths can
        // dismiss it.
        dialog.showWithConfirmCancelButtons(activity.getString(R.string.wibeetalk_moim_delete_post_alert), null,
                activity.getString(R.string.cancel), activity.getString(R.string.ok),
                new MoimPostDeleteConfirmListener(this, dialog, post));
        dialog.show();
    }

    @Override
    public final void onPostReportRequested(Post post) {
        if(activity.isDestroyed  || post == null) {
            return;
        }

        // 신고 요청
        Intent intent = new Intent(activity, MoimRedBellActivity.class);
        intent.putExtra("reportContentsType", 0);
        intent.putExtra("reportPostIdx", post.getPostIdx());
        // The writer is looked up by the post's user index; a null or empty name falls back to the
        // localized noname string, so reportContentsWriter is always sent.
        UserInfo userInfo = UserManager.getInstance().getUserInfo(activity, post.getUseridx());
        if (userInfo.getUserName(activity) != null && !userInfo.getUserName(activity).isEmpty()) {
            intent.putExtra("reportContentsWriter", userInfo.getUserName(activity));
        } else {
            intent.putExtra("reportContentsWriter", activity.getString(R.string.noname));
        }

        // Mentions in the description are rendered by makeMentionSpannable and then sent as plain
        // text; with a null description the extra is left out.
        if (post.getDescription() != null) {
            SpannableStringBuilder ssb = TextSpanUtils.makeMentionSpannable(activity, post.getDescription());
            intent.putExtra("reportReportDescription", ssb.toString());
        }
        activity.startActivity(intent);
    }

    @Override
    public final void onUserSelected(String userId) {
        if(activity.isDestroyed  || userId == null) {
            return;
        }

        // 사용자 선택시
        MyProfilePopupFragment fragment = new MyProfilePopupFragment(userId, activity.moimIdx);
        fragment.setNeedsRefresh();
        fragment.setCallLocation(ChatRoomType.MOIM);
        fragment.setActionListener(new MoimSearchProfileDismissCallback(this));
        fragment.setRefreshListener(new MoimSearchProfileChangeCallback(this));
        activity.getSupportFragmentManager().beginTransaction().
                add(android.R.id.content, fragment, "MyProfilePopupFragment")
                .addToBackStack("MyProfilePopupFragment").commit();
    }
}
