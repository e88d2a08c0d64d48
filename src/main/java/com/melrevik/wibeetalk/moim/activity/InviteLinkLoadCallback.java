package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import com.melrevik.wibeetalk.moim.domain.InviteLinkInfo;
import com.melrevik.wibeetalk.moim.request.InviteLinkListener;
import com.melrevik.wibeetalk.moim.view.MoimInviteLinkDialog;

/**
 * Shows the invite link dialog once the link request returns.
 */
final class InviteLinkLoadCallback implements InviteLinkListener {
    final MoimInviteActivity activity;

    InviteLinkLoadCallback(MoimInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInviteLinkResult(boolean ok, InviteLinkInfo inviteLinkInfo) {
        // The progress bar is hidden even on failure; like its siblings, the dialog is not shown
        // once the activity is destroyed.
        this.activity.progressBar.setVisibility(View.GONE);
        if(!ok || this.activity.destroyed) {
            return;
        }
        if(inviteLinkInfo != null) {
            new MoimInviteLinkDialog(this.activity, this.activity.moimIdx, inviteLinkInfo).show();
        }
    }
}
