/*
 * Opens the search screen from the moim screen for the current moim. It passes moimIdx and
 * search_mode 1 and starts the screen for a result with request code 1003, which comes back to the
 * moim screen when the search closes. The click is skipped while moimInfo is null.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimSearchOpenClickListener implements View.OnClickListener {
    final MoimActivity activity;
    MoimSearchOpenClickListener(MoimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!Global.canClick() || activity.isDestroyed || activity.moimInfo == null) {
            return;
        }

        Intent intent = new Intent(activity, MoimSearchActivity.class);
        intent.putExtra("moimIdx", activity.moimInfo.getMoimIdx());
        intent.putExtra("search_mode", 1);
        activity.startActivityForResult(intent, 1003);
    }
}
