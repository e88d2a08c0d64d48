/*
 * Starts inviting from another moim via the option button. It does nothing after the activity is
 * destroyed or when Global.canClick returns false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimInviteOptionClickListener implements View.OnClickListener {
    final MoimInviteActivity activity;

    MoimInviteOptionClickListener(MoimInviteActivity activity) {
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
        this.activity.inviteFromOtherMoim();
    }
}
