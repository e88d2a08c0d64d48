/*
 * Asks the invite screen to request an invite link. Clicks are dropped once the activity is
 * destroyed or when Global.canClick returns false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimInviteLinkClickListener implements View.OnClickListener {
    final MoimInviteActivity activity;

    MoimInviteLinkClickListener(MoimInviteActivity activity) {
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
        this.activity.requestInviteLink();
    }
}
