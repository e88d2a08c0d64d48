/*
 * Handles the posting button in a moim. It ignores the tap when Global.canClick refuses it or no
 * moim info is loaded, and blocks posting while an upload for this moim is pending. If a failed
 * upload exists, it asks for confirmation through PostingConfirmCallback. Otherwise it opens
 * MoimPostingActivity for a result.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.PostUploadManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * 모임안의 포스팅 버튼 리스너
 *
 */
final class MoimWriteClickListener implements View.OnClickListener {
    final MoimActivity	activity;
    MoimWriteClickListener(MoimActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        if (activity.moimInfo == null) {
            return;
        }
        // A pending upload takes precedence over a failed one, because the failed check runs only
        // when nothing is pending.
        if (PostUploadManager.getInstance().isPendingPostInMoim(activity.moimInfo.getMoimIdx())) {
            // 이미 포스팅 중
            CustomAlertDialog dialog = new CustomAlertDialog(activity);
            dialog.setMessageWithButtons(activity.getString(R.string.wibeetalk_moim_now_uploading_noti), (String) null, (String) null);
            dialog.show();
            return;

        } else if (activity.moimInfo != null && PostUploadManager.getInstance().isFailedPostInMoim(activity.moimInfo.getMoimIdx())) {
            //이미 포스팅 중 실패한 포스팅이 있을경우 포스팅 막음
            CustomAlertDialog dialog = new CustomAlertDialog(activity);
            // The dialog does not start posting itself; what happens on confirm is left to
            // PostingConfirmCallback, which receives this listener and the dialog.
            dialog.showWithConfirmCancelButtons(activity.getString(R.string.wibeetalk_moim_fail_post_exist_noti), null, null, null, new PostingConfirmCallback(this, dialog));
            dialog.show();

        } else {
            // 포스팅 화면으로 이동
            Intent intent = new Intent(activity, MoimPostingActivity.class);
            intent.putExtra("moimIdx", activity.moimInfo.getMoimIdx());
            intent.putExtra("mode", 0);
            // The posting screen's result comes back to MoimActivity under request code 1000.
            activity.startActivityForResult(intent, 1000);
        }
    }
}
