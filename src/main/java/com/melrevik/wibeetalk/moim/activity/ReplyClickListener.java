/*
 * Handles a click by calling Global.canClick(300) and posting a ReplyClickRunnable on a new
 * Handler to run 30 ms later.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Handler;
import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ReplyClickListener implements View.OnClickListener {
    final MoimPostDetailActivity activity;

    ReplyClickListener(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Global.canClick(300);
        (new Handler()).postDelayed(new ReplyClickRunnable(this), 30);
    }
}
