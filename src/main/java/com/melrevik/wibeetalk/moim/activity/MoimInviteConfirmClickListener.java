/*
 * Sends invitations by talk from the confirm button. It ignores taps after the activity is
 * destroyed or when Global.canClick returns false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimInviteConfirmClickListener implements View.OnClickListener {
    final MoimInviteActivity activity;

    MoimInviteConfirmClickListener(MoimInviteActivity activity) {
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
        this.activity.inviteByTalk();
    }
}
