/*
 * Handles the answer to registering a post as a notice from the search screen. It hides the
 * progress bar on every answer that arrives while the activity is not flagged destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCallback;

final class MoimSearchPostNoticeCallback implements PostCallback {
    final MoimSearchPostActionListener parent;
    MoimSearchPostNoticeCallback(MoimSearchPostActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean ret, Post post, int errorCode) {
        if(parent.activity.isDestroyed) {
            return;
        }

        parent.activity.progressBar.setVisibility(View.GONE);
        // Success needs ret true and errorCode -1. The toast shows then, but needTimelineRefresh
        // is set only if a post came back. errorCode 2040017 finishes the activity; other answers
        // show nothing.
        if (ret && errorCode == -1) {
            // 공지사항 등록 성공
            Toast.makeText(parent.activity, parent.activity.getString(R.string.wibeetalk_moim_post_notice_success), Toast.LENGTH_SHORT).show();
            if (post != null) {
                parent.activity.needTimelineRefresh = true;
            }
        } else if (ret && errorCode == 2040017) {
            parent.activity.finish();
        }
    }
}
