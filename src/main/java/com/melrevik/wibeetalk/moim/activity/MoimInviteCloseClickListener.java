/*
 * Closes the invite screen from the close button. Taps are ignored after the activity is destroyed
 * or while Global.canClick returns false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimInviteCloseClickListener implements View.OnClickListener {
    final MoimInviteActivity activity;

    MoimInviteCloseClickListener(MoimInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(this.activity.destroyed) {
            return;
        }
        if(!Global.canClick()) {
            return;
        }
        this.activity.finish();
    }
}
