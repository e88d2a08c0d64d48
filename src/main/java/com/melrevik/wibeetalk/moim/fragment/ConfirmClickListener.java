/*
 * Sends the leave request for the moim shown by a MoimDropOutFragment when its confirm button is
 * tapped. It reads the checkbox tags that the two checkbox listeners keep, and a
 * LeaveMoimResultListener receives the outcome.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ConfirmClickListener implements View.OnClickListener {
    final MoimDropOutFragment fragment;

    ConfirmClickListener(MoimDropOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Global.canClick()) {
        	// The progress bar is shown before the request starts. The current user id is passed
        	// twice, in two separate argument positions.
        	fragment.progressBar.setVisibility( View.VISIBLE );
            // Checkbox tags become 1 for "true" and 0 otherwise; the delete-post box goes first.
            MoimCache.getInstance().leaveMoim(this.fragment.getContext(), this.fragment.moimIdx, UserManager.getInstance().getUserId(), UserManager.getInstance().getUserId(), this.fragment.deletePostCheckbox.getTag().equals("true") ? 1 : 0, this.fragment.inviteCheckbox.getTag().equals("true") ? 1 : 0, 0, new LeaveMoimResultListener(this));
        }
    }
}
