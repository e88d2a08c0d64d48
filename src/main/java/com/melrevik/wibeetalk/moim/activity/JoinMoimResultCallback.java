/*
 * Handles the server's answer to a join attempt from the search screen by hiding the progress bar,
 * then routing by the returned permission string.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.request.ErrorStringListener;

import java.util.ArrayList;

final class JoinMoimResultCallback implements ErrorStringListener {
    final MoimSearchActivity activity;
    final long moimIdx;

    JoinMoimResultCallback(MoimSearchActivity moimSearchActivity, long moimIdx) {
        this.activity = moimSearchActivity;
        this.moimIdx = moimIdx;
    }

    @Override
    public final void onStringResultWithCode(boolean isSuccess, String permission, int errorCode) {
        // Once the activity is destroyed, nothing is touched, not even the progress bar.
        if (!this.activity.isDestroyed) {
            this.activity.progressBar.setVisibility(View.GONE);
            if (isSuccess && permission != null) {
                // "join" goes back to the activity's openOrJoinMoim. Any other non-null permission
                // opens MoimSlidingActivity with a one-element list, e.g. [42] for moimIdx 42. A
                // failure or a null permission changes nothing more.
                if (permission.equals("join")) {
                    this.activity.openOrJoinMoim(this.moimIdx);
                    return;
                }
                ArrayList<Long> moimList = new ArrayList<>();
                moimList.add(Long.valueOf(this.moimIdx));
                Intent intent = new Intent(this.activity, MoimSlidingActivity.class);
                intent.putExtra("moim_list", moimList);
                this.activity.startActivity(intent);
            }
        }
    }
}
