/*
 * Handles the result of a moim post action, ignoring it once the moim activity is destroyed. A
 * successful call with listSize -1 and a post shows a success toast and reloads the moim.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostCallback;

final class MoimPostResultCallback implements PostCallback {
    final MoimPostActionListener outer;

    MoimPostResultCallback(MoimPostActionListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onResult(boolean ok, Post post, int listSize) {
        if(this.outer.moimActivity.isDestroyed) {
            return;
        }
        this.outer.moimActivity.progressBar.setVisibility(View.GONE);
        if(ok) {
            if(listSize == -1) {
                if(post != null) {
                    Toast.makeText(this.outer.moimActivity, this.outer.moimActivity.getString(R.string.wibeetalk_moim_post_notice_success), Toast.LENGTH_SHORT).show();
                    MoimActivity.reloadMoim(this.outer.moimActivity);
                    return;
                }
            }
            else if(listSize == 2040017) {
                this.outer.moimActivity.finish();
                return;
            }

            if(this.outer.moimActivity.resultListener != null) {
                this.outer.moimActivity.resultListener.onFailure();
            }
        }
    }
}
